package com.zentafen.matchlocal.flows.newonboarding.photos;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * The view model of the wizard's photo pages, served by the application's view-model factory.
 */
public class OnboardingPhotosViewModel extends ViewModel {

    @Inject
    public OnboardingPhotosViewModel() {
    }
}
