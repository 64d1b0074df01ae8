/*
 * Registration step that wires a GenderViewModel and a GenderClickAction into the
 * fragment_signup_gender layout through the PostalCodeRegistrationBinding class. It styles the
 * submit button and hands the action to the base form handling. Screen views record the same
 * analytics name as RegionFragment, and errors appear as the view model's display text.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.databinding.PostalCodeRegistrationBinding;
import com.zentafen.matchlocal.flows.registration.viewmodel.GenderViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.GenderClickAction;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;

public class GenderFragment extends ValidateFormFragment {

    private GenderViewModel viewModel;

    public static GenderFragment newInstance() {
        return new GenderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_signup_gender);
    }

    @Override
    protected void trackScreenViewed() {
        AnalyticsTracker2.trackNewViewEvent("_SeeSinglesNearby_Viewed");
    }

    @Override
    protected void bindViews(View view) {
        final PostalCodeRegistrationBinding binding = PostalCodeRegistrationBinding.bind(view);
        ButtonStyler.applyPrimaryStyle(binding.submitButton);
        //Wiring
        viewModel = new GenderViewModel(getContext());
        binding.setFormViewModel(viewModel);
        // The action gets the same view model and the parent fragment manager.
        final GenderClickAction clickAction = new GenderClickAction(viewModel, getParentFragmentManager());
        binding.setActionsViewModel(clickAction);
        bindViewModel(clickAction);
    }

    protected void showError(String errorText) {
        viewModel.setDisplayText(errorText);
    }
}
