/*
 * Base activity that shows a single fragment from createFragment inside a full-screen container
 * layout.
 */
package com.zentafen.matchlocal.appbase;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.zentafen.android.matchmobile.R;

public abstract class FullscreenActivity extends MatchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout2(R.layout.activity_fullscreen);
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.fragment_container, createFragment());
        t.commit();
    }

    protected abstract MatchFragment createFragment();
}
