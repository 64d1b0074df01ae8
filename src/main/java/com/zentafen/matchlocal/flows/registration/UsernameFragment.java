/*
 * A registration step that inflates the username layout through ValidateFormFragment and binds it
 * with EmailRegistrationBinding. During bindViews it creates a RegistrationViewModel and wraps it
 * in an AlmostDoneClickAction. The action goes to bindViewModel, so its click uses the base class
 * handler, and both objects are then set on the binding. Becoming visible logs the almost-done
 * screen event.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.databinding.EmailRegistrationBinding;
import com.zentafen.matchlocal.flows.registration.viewmodel.RegistrationViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.AlmostDoneClickAction;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;

public class UsernameFragment extends ValidateFormFragment {

    private RegistrationViewModel viewModel;


    public static UsernameFragment newInstance() {
        return new UsernameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_signup_username);
    }

    @Override
    protected void bindViews(View root) {

        // Runs from inflateView before onCreateView returns, so the view model is in place once
        // the view exists.
        EmailRegistrationBinding binding = EmailRegistrationBinding.bind(root);
        ButtonStyler.applyPrimaryStyle(binding.submitButton);

        viewModel = new RegistrationViewModel(getContext());
        viewModel.setCoordinatorLayout(binding.rootCoordinator);

        AlmostDoneClickAction actionViewModel = new AlmostDoneClickAction(viewModel);
        // Attaches the base class click handler to the action before the layout receives it
        // through setActionsViewModel.
        bindViewModel(actionViewModel);

        binding.setViewModel(viewModel);
        binding.setActionsViewModel(actionViewModel);

    }

    @Override
    protected void trackScreenViewed() {
        AnalyticsTracker2.trackNewViewEvent("_almostdone_Viewed");
    }

    /**
     * viewModel is null until bindViews has run, so this is only usable after the view is created.
     */
    protected void showError(String registration) {
        viewModel.setPassword(registration);
    }
}
