/*
 * Registration step with no behaviour of its own: it tracks nothing, wires no views and shows no
 * errors, so everything else comes from ValidateFormFragment.
 */
package com.zentafen.matchlocal.flows.registration;

import android.view.View;

public class BasicDataFragment extends ValidateFormFragment {

    public static BasicDataFragment newInstance() {
        return new BasicDataFragment();
    }

    @Override
    protected void trackScreenViewed() {
        // No tracking on this screen
    }

    @Override
    protected void bindViews(View view) {

    }

    public void showError(String displayText) {
        // Nothing to show
    }
}
