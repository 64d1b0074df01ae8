/*
 * Holds two independent single-event slots, pending and deferred, each with the time it was set. A
 * send call posts the slot's event on EventBus only if it is sent within 10 seconds of being set,
 * and then always empties the slot. Setting a slot again replaces its event and restarts its
 * clock. If an event is set at 1000 ms, sending at 11000 ms posts it, while sending at 11001 ms
 * drops it.
 */
package com.zentafen.matchlocal.analytics;

import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;

import org.greenrobot.eventbus.EventBus;

public final class PendingEventHolder {
    public static final String TAG = "PendingEventHolder";
    private static ApplicationEventTrackingRequestEvent pendingEvent;
    private static long pendingEventTime;
    private static ApplicationEventTrackingRequestEvent deferredEvent;
    private static long deferredEventTime;

    private PendingEventHolder() {
        //no-op
    }

    public static void setPendingEvent(ApplicationEventTrackingRequestEvent event){
        pendingEvent = event;
        pendingEventTime = System.currentTimeMillis();
    }

    public static void sendPendingEvent(){
        long now = System.currentTimeMillis();
        //Give up trying to send it after 10 seconds, drop the event
        if (pendingEvent != null && now <= pendingEventTime + 10000){
            EventBus.getDefault().post(pendingEvent);
        }
        // The slot is cleared whether the event was posted or dropped, so each stored event is
        // posted at most once.
        pendingEvent = null;
        pendingEventTime = 0L;
    }

    public static void setDeferredEvent(ApplicationEventTrackingRequestEvent event){
        deferredEvent = event;
        deferredEventTime = System.currentTimeMillis();
    }

    public static void sendDeferredEvent(){
        long now = System.currentTimeMillis();
        //Give up trying to send it after 10 seconds, drop the event
        if (deferredEvent != null && now <= deferredEventTime + 10000){
            EventBus.getDefault().post(deferredEvent);
        }
        deferredEvent = null;
        deferredEventTime = 0L;
    }
}
