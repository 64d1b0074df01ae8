package com.zentafen.matchlocal.appbase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;

/**
 * Base dialog: registered with the event bus while started, and binds its annotated views when it
 * inflates its layout.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException noSubscriberMethods) {
                // A dialog without @Subscribe methods has nothing to receive.
            }
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Inflates without attaching to the container and binds the annotated views to the new view.
     */
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflateLayout(inflater, container, layoutId);
    }

    protected View inflateDialogLayout(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflateLayout(inflater, container, layoutId);
    }
}
