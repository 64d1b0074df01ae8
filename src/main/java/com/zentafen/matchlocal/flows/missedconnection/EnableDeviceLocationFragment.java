/*
 * Fragment that shows a prompt to turn on device location and, when the button is pressed, asks
 * its parent fragment to show the resolution dialog.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;

public class EnableDeviceLocationFragment extends BaseFragment {
    public static final String TAG = EnableDeviceLocationFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_mc_enable_location);
    }

    @OnClick(R.id.button_enable_location)
    void enableLocationButtonClicked() {
        // The parent must be a MissedConnectionFragment or absent. With no parent, the click does
        // nothing.
        MissedConnectionFragment feedFragment = (MissedConnectionFragment) getParentFragment();
        if (feedFragment != null) {
            feedFragment.showResolutionDialog();
        }
    }
}
