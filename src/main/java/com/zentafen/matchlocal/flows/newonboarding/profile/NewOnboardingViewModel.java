package com.zentafen.matchlocal.flows.newonboarding.profile;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * The view model of the profile-capture wizard, served by the application's view-model factory.
 */
public class NewOnboardingViewModel extends ViewModel {

    @Inject
    public NewOnboardingViewModel() {
    }
}
