package com.zentafen.matchlocal.flows.registration;

import android.view.View;

/**
 * Step with no views or tracking; errors are dropped because nothing can show them.
 */
public class EmailRegionFragment extends ValidateFormFragment {

    public static EmailRegionFragment newInstance() {
        return new EmailRegionFragment();
    }

    @Override
    protected void trackScreenViewed() {
        // No tracking on this screen
    }

    @Override
    protected void bindViews(View view) {
        // No views to wire
    }

    protected void showError(String errorText) {
        // No views to show the error in
    }
}
