package com.zentafen.matchlocal.injection;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.flows.coaching.CoachingRepository;
import com.zentafen.matchlocal.flows.profile.model.ProfileRepository;
import com.zentafen.matchlocal.flows.profile.model.remote.ProfileDataSource;
import com.zentafen.matchlocal.photos.EditProfileRepository;
import com.zentafen.matchlocal.photos.LandingRepository;
import com.zentafen.matchlocal.photos.ManagePhotosRepository;
import com.zentafen.matchlocal.photos.source.EditProfileDataSource;
import com.zentafen.matchlocal.photos.source.LandingDataSource;
import com.zentafen.matchlocal.photos.source.PhotoNetworkDataSource;

import org.greenrobot.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;

/**
 * The screens' repositories and the data sources behind them.
 */
@Module
public class ProfileModule {

    @Provides
    LandingDataSource provideLandingDataSource() {
        return new LandingDataSource(EventBus.getDefault());
    }

    @Provides
    LandingRepository provideLandingRepository(LandingDataSource dataSource) {
        return new LandingRepository(dataSource);
    }

    @Provides
    EditProfileDataSource provideEditProfileDataSource() {
        return new EditProfileDataSource();
    }

    @Provides
    EditProfileRepository provideEditProfileRepository(EditProfileDataSource dataSource) {
        return new EditProfileRepository(dataSource);
    }

    @Provides
    ProfileDataSource provideProfileDataSource() {
        return new ProfileDataSource();
    }

    @Provides
    ProfileRepository provideProfileRepository(ProfileDataSource dataSource) {
        return new ProfileRepository(dataSource);
    }

    @Provides
    CoachingRepository provideCoachingRepository() {
        return new CoachingRepository(ApiClient.getInstance().getMessageApi());
    }

    @Provides
    PhotoNetworkDataSource providePhotoNetworkDataSource() {
        return new PhotoNetworkDataSource();
    }

    @Provides
    ManagePhotosRepository provideManagePhotosRepository(PhotoNetworkDataSource dataSource) {
        return new ManagePhotosRepository(dataSource);
    }
}
