package com.zentafen.matchlocal.bus;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.RequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends request events to the server through ApiRequests. Registered on the bus at start, it also
 * sends every request event posted on the bus whose call ApiRequests has registered.
 */
public final class EventPoster {
    private static final EventPoster INSTANCE = new EventPoster();

    private EventPoster() {
    }

    public static void register() {
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    /**
     * Sends the request now.
     */
    public static void post(RequestEvent<?> request) {
        ApiRequests.send(request);
    }

    /**
     * Sends a request that a subscriber received.
     */
    public static void handle(RequestEvent<?> request) {
        ApiRequests.send(request);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRequestEvent(RequestEvent<?> request) {
        if (ApiRequests.handles(request)) {
            ApiRequests.send(request);
        }
    }
}
