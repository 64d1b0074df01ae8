package com.zentafen.matchlocal.flows.landing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.photos.LandingRepository;

import javax.inject.Inject;

/**
 * The main screen's view model, shared by the tabs through the activity: the member's Top Spot
 * (boost) status and what follows from it.
 */
public class LandingViewModel extends ViewModel {

    private final LandingRepository repository;
    private final LiveData<Boolean> topSpotExpired;
    private final LiveData<Boolean> boostAvailable;

    @Inject
    public LandingViewModel(LandingRepository repository) {
        this.repository = repository;
        // Expired: the last Top Spot has run and ended within the last day.
        this.topSpotExpired = Transformations.map(repository.getTopSpotStatus(),
                status -> status.getState() == TopSpotStatus.TopSpotState.RECENT);
        // Available: the member has free or bought Top Spots left and none is running.
        this.boostAvailable = Transformations.map(repository.getTopSpotStatus(),
                status -> status.getState() == TopSpotStatus.TopSpotState.REMAINING);
    }

    public LiveData<TopSpotStatus> getTopSpotStatus() {
        return repository.getTopSpotStatus();
    }

    public LiveData<Boolean> getTopSpotExpired() {
        return topSpotExpired;
    }

    public LiveData<Boolean> getBoostAvailable() {
        return boostAvailable;
    }

    public void refreshTopSpotStatus() {
        repository.refreshTopSpotStatus();
    }

    public boolean isTopSpotStatusLoaded() {
        return repository.isTopSpotStatusLoaded();
    }

    public void setTopSpotStatusLoaded(boolean loaded) {
        repository.setTopSpotStatusLoaded(loaded);
    }
}
