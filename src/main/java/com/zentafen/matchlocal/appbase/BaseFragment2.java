package com.zentafen.matchlocal.appbase;

import androidx.fragment.app.Fragment;

/**
 * Base of the edit fragments that get their view-model factory from Dagger and build their views
 * themselves.
 */
public abstract class BaseFragment2 extends Fragment {

    /** A pager tells its page when it becomes the one shown, or stops being it. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
    }
}
