package com.zentafen.matchlocal.flows.myprofile;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.profile.model.ProfileRepository;

import javax.inject.Inject;

/**
 * The member's own profile for the my-profile screen: each load reads it from the server again; the
 * screen may also set a profile it received itself.
 */
public class MyProfileViewModel extends ViewModel {

    private final ProfileRepository repository;
    private final MediatorLiveData<Profile> profile = new MediatorLiveData<>();

    @Inject
    public MyProfileViewModel(ProfileRepository repository) {
        this.repository = repository;
        profile.addSource(repository.profile(), profile::setValue);
    }

    public MutableLiveData<Profile> getProfile() {
        return profile;
    }

    public void loadProfile(String userId) {
        repository.loadProfile(userId);
    }
}
