/*
 * Shows the forgot-password form. onCreateView inflates its layout and records a view event.
 * bindViews binds a LoginBinding, styles its button and attaches a RetrievePasswordViewModel. When
 * the view model reports the request as sent, the listener finishes the host activity and so
 * closes the form.
 */
package com.zentafen.matchlocal.flows.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchViewBindingFragment;
import com.zentafen.matchlocal.databinding.LoginBinding;
import com.zentafen.matchlocal.flows.login.viewmodel.RetrievePasswordViewModel;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;

public class RetrievePasswordFragment extends MatchViewBindingFragment {

    private RetrievePasswordViewModel viewModel;

    public static RetrievePasswordFragment newInstance() {
        return new RetrievePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_retrieve_password);

        AnalyticsTracker2.trackNewViewEvent("_FORGOTPASSWORD_VIEWED");


        return view;
    }

    @Override protected void bindViews(View view) {

        LoginBinding binding = LoginBinding.bind(view);
        ButtonStyler.applyPrimaryStyle(binding.loginButton);

        viewModel = new RetrievePasswordViewModel(getContext());

        viewModel.setListener(new RetrievePasswordViewModel.OnSentListener() {
            @Override
            public void onSent() {
                // getActivity is read when onSent fires, not when the listener is made, so it is
                // whichever activity hosts the fragment at that moment.
                getActivity().finish();
            }
        });
        binding.setViewModel(viewModel);
    }

}
