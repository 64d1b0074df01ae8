package com.zentafen.matchlocal.appbase;

import android.os.Bundle;
import android.support.v4.app.r;

import com.zentafen.android.matchmobile.R;

/**
 * Subclasses supply the single fragment shown in the full-screen layout.
 */
public abstract class FullscreenActivity extends MatchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so R.id.fragment_container exists when the fragment is added.
        setLayout2(R.layout.activity_fullscreen);
        addFragment();
    }

    private void addFragment() {
        r t = h().a();
        t.a(R.id.fragment_container, createFragment());
        t.c();
    }

    protected abstract MatchFragment createFragment();
}
