package com.zentafen.matchlocal.photos.source;

import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen's remote data: asks for the member's Top Spot status over the event bus and
 * hands each answer that carries a status to its listener.
 */
public class LandingDataSource {

    public interface TopSpotStatusListener {
        void onTopSpotStatus(TopSpotStatus status);
    }

    private final EventBus eventBus;
    private TopSpotStatusListener listener;

    public LandingDataSource(EventBus eventBus) {
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    public void setTopSpotStatusListener(TopSpotStatusListener listener) {
        this.listener = listener;
    }

    public void requestTopSpotStatus() {
        eventBus.post(new TopSpotStatusRequestEvent());
    }

    @Subscribe
    public void onTopSpotStatusResponse(TopSpotStatusResponseEvent event) {
        TopSpotStatus status = event.getTopSpot();
        if (status != null && listener != null) {
            listener.onTopSpotStatus(status);
        }
    }
}
