/*
 * Email registration step that binds an EmailViewModel and an EmailClickAction to its layout, adds
 * a Facebook login button and renders the terms and privacy text as clickable links. On a screen
 * view with the A/B test flag on, it asks RegistrationActivity to show the Smart Lock hint picker.
 * The picker's result arrives on the EventBus as a CredentialResultState, and a chosen credential
 * fills in the email. Facebook login results come back through onActivityResult to the view
 * model's login helper.
 */
package com.zentafen.matchlocal.flows.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.databinding.EmailBinding;
import com.zentafen.matchlocal.flows.registration.viewmodel.EmailViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.EmailClickAction;
import com.zentafen.matchlocal.flows.smartlock.CredentialResultState;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailFragment extends ValidateFormFragment {

    private EmailViewModel viewModel;

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_signup_email);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void bindViews(View view) {
        final EmailBinding binding = EmailBinding.bind(view);

        // Styling
        ButtonStyler.applyPrimaryStyle(binding.submitButton);
        ButtonStyler.applyPrimaryStyle(binding.facebookButton);
        // The view model is created before the wiring because the click handlers and the binding
        // refer to it.
        viewModel = new EmailViewModel(getContext());
        //Wiring
        EmailClickAction emailClickAction = new EmailClickAction(viewModel);
        InstrumentationCallbacks.setOnClickListenerCalled(binding.facebookButton, v -> {
            AnalyticsTracker2.trackViewEvent("_EmailSignUp_ClickedFacebook");
            // Passing this fragment sends the login result back to this fragment's
            // onActivityResult.
            viewModel.getFacebookLoginHelper().logInWithPermissions(EmailFragment.this);
        });
        String termsOfUseUrl = getString(R.string.txt_terms_of_use_url);
        String privacyUrl = getString(R.string.txt_privacy_url);
        // The format string takes the terms URL, then the privacy URL; the resulting HTML is
        // parsed by Html.fromHtml.
        String legalMarkup = String.format(getString(R.string.text_reg_terms_and_privacy_policy), termsOfUseUrl, privacyUrl);
        binding.termsCondition.setText(Html.fromHtml(legalMarkup));
        // LinkMovementMethod makes the anchors in the parsed HTML clickable.
        binding.termsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        bindViewModel(emailClickAction);
        binding.setViewModel(viewModel);
        binding.setEmailState(emailClickAction);
    }

    protected void showError(String errorText) {
        // Each error records an error screen view before its text is shown.
        AnalyticsTracker2.trackScreen("_Email_Error_Page");
        viewModel.setEmailConfirm(errorText);
    }

    @Override
    protected void trackScreenViewed() {
        AnalyticsTracker2.trackNewViewEvent("_EmailSignUp_Viewed");
        completeEmailStep();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, whatever its request code, to the Facebook login helper.
        viewModel.getFacebookLoginHelper().onActivityResult(requestCode, resultCode, data);
    }

    private void completeEmailStep() {
        if (AbTestFlags.isTestFlagEnabled()) {
            // The host is cast to RegistrationActivity; a null activity skips the hint picker.
            RegistrationActivity registrationActivity = (RegistrationActivity) getActivity();
            if (registrationActivity != null) {
                registrationActivity.showHintPicker();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartLockEvent(CredentialResultState resultState) {
        // Reads the picker code rather than the status code that BirthdayFragment reads. 1 fills
        // in the email from the credential id and marks its source as Smart Lock, 2 only records
        // the cancel, and any other code is ignored.
        switch (resultState.getPickerCode()) {
            case 1:
                AnalyticsTracker2.trackViewEvent("_SmartLock_Email_Selected");
                Credential credentialResult = resultState.getCredential();
                viewModel.setEmailAndFrom(credentialResult.getId(), EmailViewModel.EmailFrom.EMAIL_SMART_LOCK);
                break;
            case 2:
                AnalyticsTracker2.trackViewEvent("_SmartLock_Email_Cancel");
                break;
        }
    }

    /**
     * Receives a submitted email with its confirmation and a source string.
     */
    public interface EmailCallback {
        void onEmailSubmitted(String email, String confirm, String from);
    }
}
