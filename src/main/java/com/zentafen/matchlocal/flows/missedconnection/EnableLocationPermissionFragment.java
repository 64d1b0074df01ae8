/*
 * Shows a fixed screen by inflating the fragment_mc_enable_location_permission layout through the
 * MatchFragment base-class helper.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;

public class EnableLocationPermissionFragment extends MatchFragment
{
    /**
     * Evaluates to "EnableLocationPermissionFragment" because it is taken from the class's simple
     * name.
     */
    public static final String TAG = EnableLocationPermissionFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Hands inflation to the inherited helper along with the container; savedInstanceState is
        // ignored because this fragment restores no state.
        return inflateAndBind(inflater, container, R.layout.fragment_mc_enable_location_permission);
    }
}
