package com.zentafen.matchlocal.flows.mixer;

import android.os.Bundle;

import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;
import com.zentafen.matchlocal.util.AnalyticsTracker;

public class MixerActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged after super.onCreate on every creation, including recreation after a
        // configuration change.
        AnalyticsTracker.trackNewViewEvent("_MixerScreen");
    }

    @Override
    protected MatchFragment trackForeground() {
        // A new fragment is returned on every call.
        return new MixerFragment();
    }
}
