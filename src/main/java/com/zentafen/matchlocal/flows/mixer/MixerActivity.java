/*
 * Single-fragment screen that logs a view event for the mixer screen when it is created and hosts
 * a new MixerFragment.
 */
package com.zentafen.matchlocal.flows.mixer;

import android.os.Bundle;

import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class MixerActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including a recreation with saved state.
        AnalyticsTracker2.trackNewViewEvent("_MixerScreen");
    }

    @Override
    protected MatchFragment createFragment() {
        return new MixerFragment();
    }
}
