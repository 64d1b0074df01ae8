package com.zentafen.matchlocal.photos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.photos.source.LandingDataSource;

/**
 * Keeps the main screen's shared state: the member's latest Top Spot status, and whether a status
 * answer has been shown since the last refresh.
 */
public class LandingRepository {

    private final LandingDataSource dataSource;
    private final MutableLiveData<TopSpotStatus> topSpotStatus = new MutableLiveData<>();
    private volatile boolean topSpotStatusLoaded;

    public LandingRepository(LandingDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.setTopSpotStatusListener(topSpotStatus::postValue);
    }

    public LiveData<TopSpotStatus> getTopSpotStatus() {
        return topSpotStatus;
    }

    public void refreshTopSpotStatus() {
        topSpotStatusLoaded = false;
        dataSource.requestTopSpotStatus();
    }

    public boolean isTopSpotStatusLoaded() {
        return topSpotStatusLoaded;
    }

    public void setTopSpotStatusLoaded(boolean loaded) {
        topSpotStatusLoaded = loaded;
    }
}
