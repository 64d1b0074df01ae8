package com.zentafen.matchlocal.flows.boost.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * The Top Spot rate card's model: the member's boost status, asked over the event bus. After a
 * purchase the status is asked again, so the new boosts show wherever the status is heard.
 */
public class TopSpotViewModel extends ViewModel {

    private final MutableLiveData<TopSpotStatus> boostStatus = new MutableLiveData<>();

    @Inject
    public TopSpotViewModel() {
        EventBus.getDefault().register(this);
    }

    public LiveData<TopSpotStatus> getBoostStatus() {
        return boostStatus;
    }

    public void fetchBoostStatus() {
        EventBus.getDefault().post(new TopSpotStatusRequestEvent());
    }

    public void onPurchaseComplete() {
        fetchBoostStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopSpotStatusResponse(TopSpotStatusResponseEvent event) {
        if (event.isSuccess() && event.getTopSpot() != null) {
            boostStatus.setValue(event.getTopSpot());
        }
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
