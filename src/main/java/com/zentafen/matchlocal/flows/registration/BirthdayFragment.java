/*
 * Date-of-birth registration step that binds a BirthdayViewModel and a DobSpinnerAction to its
 * layout and decides how the user leaves the step. goToNextStep first asks for confirmation if the
 * default date is untouched. With the A/B test flag on, it then saves a Smart Lock credential
 * through RegistrationActivity and advances only when the CredentialResultState event arrives;
 * otherwise it advances through the base class. birthdayConfirmed is shared by the confirm dialog
 * and goToNextStep and is reset on every screen view.
 */
package com.zentafen.matchlocal.flows.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.databinding.RegistrationBinding;
import com.zentafen.matchlocal.flows.registration.viewmodel.BirthdayViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.DobSpinnerAction;
import com.zentafen.matchlocal.flows.smartlock.CredentialResultState;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;
import com.zentafen.matchlocal.util.DialogUtils;

import io.realm.Realm;

import org.greenrobot.eventbus.ThreadMode;

public class BirthdayFragment extends ValidateFormFragment {

    private BirthdayViewModel viewModel;
    /**
     * Becomes true when the user accepts the default date or is a Facebook user, and stays true
     * until trackScreenViewed resets it.
     */
    private boolean birthdayConfirmed = false;

    public static BirthdayFragment newInstance() {
        return new BirthdayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_signup_birthday);
    }

    @Override
    protected void bindViews(View view) {
        final RegistrationBinding binding = RegistrationBinding.bind(view);
        ButtonStyler.applyPrimaryStyle(binding.submitButton);

        // viewModel is created only here, so showError, onFormSubmitted and trackScreenViewed
        // depend on bindViews having run first.
        viewModel = new BirthdayViewModel(getContext());

        final DobSpinnerAction dobSpinnerAction = new DobSpinnerAction(viewModel, getParentFragmentManager());
        bindViewModel(dobSpinnerAction);

        binding.setViewModel(viewModel);
        binding.setFormModel(dobSpinnerAction);
    }

    protected void showError(String errorText) {
        viewModel.setAgeRange(errorText);
    }

    public void onFormSubmitted(String tag) {
        // Any submit shows the minimum-age error through the view model, whatever the tag.
        viewModel.showMinimumAgeError();
    }

    @Override
    protected void trackScreenViewed() {
        birthdayConfirmed = false; // Reset for each new screen load

        // Loads the Facebook user, whose presence later lets goToNextStep skip the default-date
        // confirmation.
        viewModel.loadFacebookUser();

        AnalyticsTracker2.trackNewViewEvent("_DOBandPassword_Viewed");
    }

    @Override
    protected void goToNextStep() {

        // If already confirmed once, then the user has intentionally selected the default date.
        birthdayConfirmed = birthdayConfirmed || viewModel.isFacebookUser();

        // If the date is still the default one, ask the user to confirm it.
        if (viewModel.isDefault() && !birthdayConfirmed) {
            // A Yes answer sets the flag and calls goToNextStep again, which then passes this
            // branch.
            showDefaultBirthdayError();
        } else if (AbTestFlags.isTestFlagEnabled()) {
            // With the test flag on, the step does not call super and waits for onSmartLockEvent
            // to advance.
            requestSmartLockSave();
        } else {
            super.goToNextStep();
        }
    }

    protected void returnFromSmartLock() {
        // Advances only when the host is a RegistrationActivity; a null or different activity
        // leaves the user on this step.
        FragmentActivity activity = getActivity();
        if (activity instanceof RegistrationActivity) {
            RegistrationActivity registrationActivity = (RegistrationActivity) activity;
            registrationActivity.goToNextPage();
        }
    }

    protected void requestSmartLockSave() {
        if (AbTestFlags.isTestFlagEnabled()) {
            // The host is cast to RegistrationActivity directly here, unlike the instanceof check
            // in returnFromSmartLock.
            RegistrationActivity activity = (RegistrationActivity) getActivity();
            if (activity != null) {
                String userEmail = getUserEmail();
                // Builds the credential from the onboarding profile email and hands it to the
                // activity to save.
                Credential smartLockResultCreds = new Credential.Builder(userEmail)
                        .setPassword(viewModel.getName())
                        .build();
                activity.saveCredential(smartLockResultCreds);
            }
        }
    }

    private String getUserEmail() {
        // Opens the default Realm only long enough to read or create the onboarding profile, then
        // closes it before returning the email.
        Realm realm = Realm.getDefaultInstance();
        final String userEmail = OnboardingProfileRepository.getOrCreateProfile(realm).getEmail();
        realm.close();

        return userEmail;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartLockEvent(CredentialResultState resultState) {
        // Codes 3, 4 and 5 all leave Smart Lock and advance; 3 and 4 also record a saved or
        // declined screen. Any other code leaves the step waiting.
        switch (resultState.getStatusCode()) {
            case 3:
                returnFromSmartLock();
                AnalyticsTracker2.trackScreen("_SmartLock_Password_Saved");
                break;
            case 4:
                returnFromSmartLock();
                AnalyticsTracker2.trackScreen("_SmartLock_Password_Declined");
                break;
            case 5:
                returnFromSmartLock();
                break;
        }
    }

    private void showDefaultBirthdayError() {
        DialogUtils.showConfirmDialogWithLabels(
                getContext(),
                getString(R.string.REGISTRATION_ERROR_DEFAULT_BIRTHDAY),
                null,
                R.string.roa_yes,
                R.string.roa_no,
                null,
                (dialog, which) -> {
                    // No clears the flag and keeps the user on the step, so the next submit asks
                    // again.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            birthdayConfirmed = true;
                            goToNextStep();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            birthdayConfirmed = false;
                            break;
                    }
                });
    }
}
