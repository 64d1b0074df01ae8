/*
 * Shows one fixed tutorial page by inflating the fragment_mc_tutorial_location layout through the
 * base fragment's inflateAndBind helper, with no further logic or state.
 */
package com.zentafen.matchlocal.flows.missedconnection.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;

public class FragmentLocation extends MatchFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflateAndBind(inflater, container, R.layout.fragment_mc_tutorial_location);
    }
}
