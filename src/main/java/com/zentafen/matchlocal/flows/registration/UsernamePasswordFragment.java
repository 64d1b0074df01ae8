/*
 * A registration step on ValidateFormFragment whose binding, tracking and error hooks have empty
 * bodies, so only the inherited inflation and visibility handling apply.
 */
package com.zentafen.matchlocal.flows.registration;

import android.view.View;

public class UsernamePasswordFragment extends ValidateFormFragment {


    public static UsernamePasswordFragment newInstance() {
        return new UsernamePasswordFragment();
    }


    @Override
    protected void bindViews(View root) {

    }

    @Override
    protected void trackScreenViewed() {

    }

    protected void showUsernameError(String value) {

    }

    protected void showPasswordError(String value) {

    }
}
