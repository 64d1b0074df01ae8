package com.zentafen.matchlocal.appbase;

import android.content.Context;
import androidx.databinding.BaseObservable;

import com.zentafen.matchlocal.events.LoginResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for view-models that register with the event bus through
 * registerEventBus() and leave it through unregisterEventBus().
 */
public abstract class EventBusViewModel extends BaseObservable {

    private Context context;

    public EventBusViewModel(final Context context) {
        this.context = context;
    }

    public void registerEventBus() {
        final EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Safe to call more than once, or without a prior register, through the shared EventBus
     * instance.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty handler; subclasses may override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginResponseEvent event) {
    }

    public Context getContext() {
        return context;
    }
}
