package com.zentafen.android.videoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.c.g;
import com.google.android.exoplayer2.n;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.source.r;
import com.google.android.exoplayer2.u;

/**
 * No-op versions of every o.a method, so listeners override only what they need.
 */
abstract class PlayerEventAdapter implements o.a {
    @Override
    public void a() {}

    @Override
    public void a(boolean b) {}

    @Override
    public void a(boolean b, int i) {}

    @Override
    public void a(n n) {}

    @Override
    public void a(ExoPlaybackException e) { }

    @Override
    public void a(r r, g g) { }

    @Override
    public void a(u u, Object o) {}

    @Override
    public void a(int i) {}
}
