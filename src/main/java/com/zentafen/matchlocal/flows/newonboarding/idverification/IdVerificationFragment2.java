package com.zentafen.matchlocal.flows.newonboarding.idverification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;

/**
 * The wizard's ID-verification page (variant 3): hosts the ID steps in its own frame, first
 * IdVerificationFragment (pick the ID photo), which hands over to IdVerificationConfirmFragment
 * (see it, pick again or submit); the submitted photo moves the wizard on.
 */
public class IdVerificationFragment2 extends BaseOnboardingFragment {

    public static IdVerificationFragment2 newInstance(int position) {
        IdVerificationFragment2 fragment = new IdVerificationFragment2();
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newonboarding_id_verification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.root_frame) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.root_frame, IdVerificationFragment.newInstance(getPosition()))
                    .commit();
        }
    }
}
