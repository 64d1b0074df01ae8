/*
 * Shows the forgot-email form. onCreateView inflates the layout and records a view event, and
 * bindViews wires a RetrieveEmailViewModel into the form binding. The view model gets a listener
 * that finishes the host activity on success. A DobAndPasswordViewModel, built on the same view
 * model and the parent fragment manager, is bound as the form's login model.
 */
package com.zentafen.matchlocal.flows.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchViewBindingFragment;
import com.zentafen.matchlocal.databinding.RegistrationFormBinding;
import com.zentafen.matchlocal.flows.login.viewmodel.RetrieveEmailViewModel;
import com.zentafen.matchlocal.flows.login.viewmodel.dobandpassword.DobAndPasswordViewModel;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;

public class RetrieveEmailFragment extends MatchViewBindingFragment {

    private RetrieveEmailViewModel viewModel;
    /**
     * Holds the finishing listener built in bindViews, which is also handed to the view model.
     */
    private RetrieveEmailViewModel.OnSuccessListener callback;

    public static RetrieveEmailFragment newInstance() {
        return new RetrieveEmailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_retrieve_email);

        AnalyticsTracker2.trackNewViewEvent("_FORGOTEMAIL_VIEWED");

        return view;
    }

    @Override protected void bindViews(View view) {

        RegistrationFormBinding binding = RegistrationFormBinding.bind(view);

        ButtonStyler.applyPrimaryStyle(binding.submitButton);

        viewModel = new RetrieveEmailViewModel(getContext());
        // The finish listener is built for the host the fragment is attached to.
        callback = ActivityFinisher.create(getActivity());
        viewModel.setListener(callback);
        DobAndPasswordViewModel dobAndPasswordViewModel = new DobAndPasswordViewModel(viewModel, getParentFragmentManager());

        // The view model is registered with the base fragment and with the binding, which also
        // gets the date-of-birth model.
        setViewModel(viewModel);
        binding.setRegistrationViewModel(viewModel);
        binding.setLoginViewModel(dobAndPasswordViewModel);

    }

}
