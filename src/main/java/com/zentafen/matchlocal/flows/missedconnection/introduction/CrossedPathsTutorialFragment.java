/*
 * Crossed-paths page of the missed-connection tutorial. It only inflates its layout through
 * BaseFragment's inflateView helper and holds no state or arguments.
 */
package com.zentafen.matchlocal.flows.missedconnection.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;

public class CrossedPathsTutorialFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_mc_tutorial_crossed_paths);
    }
}
