/*
 * Empty implementations of the player listener callbacks. They serve as the base for the buffering
 * listeners in both video screens, each of which overrides only onPlayerStateChanged.
 */
package com.zentafen.android.videoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Timeline;

/**
 * No-op versions of every Player.EventListener method, so listeners override only what they need.
 */
abstract class PlayerEventAdapter implements Player.EventListener {
    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onLoadingChanged(boolean b) {}

    /**
     * The one callback the two screens override; its int is the playback state they compare
     * against 2.
     */
    @Override
    public void onPlayerStateChanged(boolean b, int i) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters n) {}

    @Override
    public void onPlayerError(ExoPlaybackException e) { }

    @Override
    public void onTracksChanged(TrackGroupArray r, TrackSelectionArray g) { }

    @Override
    public void onTimelineChanged(Timeline u, Object o, int reason) {}

    @Override
    public void onRepeatModeChanged(int i) {}
}
