package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;

/**
 * The last page for members without a subscription: the profile is complete; continue finishes
 * the wizard (and the rate card follows).
 */
public class ProfileSummaryFragment extends BaseOnboardingFragment {

    public static ProfileSummaryFragment newInstance(int position) {
        ProfileSummaryFragment fragment = new ProfileSummaryFragment();
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newonboarding_profile_summary, container, false);
        view.findViewById(R.id.continue_button).setOnClickListener(v -> goToNext());
        return view;
    }
}
