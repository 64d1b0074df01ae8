/*
 * Wraps ProfileDataSource behind a LiveData that screens observe; loadProfile starts a fetch and
 * posts the profile when one arrives.
 */
package com.zentafen.matchlocal.flows.profile.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.profile.model.remote.ProfileDataSource;

/**
 * Holds the profile a screen shows and reads it from the server on each load.
 */
public class ProfileRepository {

    private final ProfileDataSource dataSource;
    private final MutableLiveData<Profile> profile = new MutableLiveData<>();

    public ProfileRepository(ProfileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public LiveData<Profile> profile() {
        return profile;
    }

    /**
     * A failed fetch posts nothing, so observers keep the last profile; postValue lets the
     * callback set it from any thread.
     */
    public void loadProfile(String encryptedUserId) {
        dataSource.fetchProfile(encryptedUserId, (body, failure) -> {
            if (body != null) {
                profile.postValue(body);
            }
        });
    }
}
