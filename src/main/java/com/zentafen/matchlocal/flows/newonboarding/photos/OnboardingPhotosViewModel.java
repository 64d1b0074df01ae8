package com.zentafen.matchlocal.flows.newonboarding.photos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * The view model of the wizard's photo pages, served by the application's view-model factory:
 * holds the camera and storage permissions granted, which the activity receives for the pages.
 */
public class OnboardingPhotosViewModel extends ViewModel {

    private final MutableLiveData<Boolean> cameraPermissionGranted = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> storagePermissionGranted = new MutableLiveData<>(false);

    @Inject
    public OnboardingPhotosViewModel() {
    }

    public void onCameraPermissionGranted() {
        cameraPermissionGranted.setValue(true);
    }

    public LiveData<Boolean> getStoragePermissionGranted() {
        return storagePermissionGranted;
    }

    public void onStoragePermissionGranted() {
        storagePermissionGranted.setValue(true);
    }
}
