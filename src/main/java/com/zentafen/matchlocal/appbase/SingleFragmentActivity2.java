package com.zentafen.matchlocal.appbase;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zentafen.android.matchmobile.R;

/**
 * A screen that shows one fragment, which the subclass makes in createFragment. The fragment is
 * added once; after a re-creation the fragment manager restores it.
 */
public abstract class SingleFragmentActivity2 extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_single_fragment2);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }
}
