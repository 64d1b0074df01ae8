package com.zentafen.matchlocal.flows.profile.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.Profile;

import javax.inject.Inject;

/**
 * One member's profile for the screens that show or edit it (also known to them as the G4 profile
 * view model). Each load reads it from the server again.
 */
public class ProfileViewModel extends ViewModel {

    private final ProfileRepository repository;

    @Inject
    public ProfileViewModel(ProfileRepository repository) {
        this.repository = repository;
    }

    public LiveData<Profile> getProfileLiveData() {
        return repository.profile();
    }

    public LiveData<Profile> getProfile() {
        return repository.profile();
    }

    public void loadProfile(String encryptedUserId) {
        repository.loadProfile(encryptedUserId);
    }

    public void refresh(String encryptedUserId) {
        loadProfile(encryptedUserId);
    }

    /** The member whose profile the screen's pages show; loads it. */
    public void setEncryptedUserId(String encryptedUserId) {
        loadProfile(encryptedUserId);
    }
}
