package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;

/**
 * The wizard's page after the seek questions: the profile is ready for review; continue goes on.
 */
public class ReviewFragment extends BaseOnboardingFragment {

    public static ReviewFragment newInstance(int position) {
        ReviewFragment fragment = new ReviewFragment();
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newonboarding_review, container, false);
        view.findViewById(R.id.continue_button).setOnClickListener(v -> goToNext());
        return view;
    }
}
