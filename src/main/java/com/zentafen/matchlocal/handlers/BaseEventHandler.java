package com.zentafen.matchlocal.handlers;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the long-lived bus subscribers that handle request and response events for the app.
 */
public abstract class BaseEventHandler {
    private final Context context;

    protected BaseEventHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
