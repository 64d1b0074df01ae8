package com.zentafen.matchlocal.appbase;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands screens the app's event bus.
 */
public class EventBusProvider {

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
