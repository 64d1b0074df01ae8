package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import io.realm.Realm;

/**
 * Base fragment: holds a Realm instance and is registered with the event bus while attached (as
 * MatchFragment), and binds its annotated views when it inflates its layout.
 */
public abstract class BaseFragment extends Fragment {

    private Realm realm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException noSubscriberMethods) {
                // A fragment without @Subscribe methods has nothing to receive.
            }
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        realm.close();
        super.onDetach();
    }

    protected Realm getRealm() {
        return realm;
    }

    /** Loads the screen's content again; screens that show server content override it. */
    public void refresh() {
    }

    /** Loads a list from its first page again; list screens override it. */
    public void reload() {
    }

    /** Shows the screen's buttons for the member's current state; screens with such buttons override it. */
    public void updateButtons() {
    }

    /** Opens the subscription rate card; the host must be a MatchActivity. */
    protected void openUpgrade() {
        ((MatchActivity) getActivity()).startSubscriptionActivity();
    }

    /**
     * Inflates without attaching to the container and binds the annotated views to the new view.
     */
    protected View inflateAndBind(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflateAndBind(inflater, container, layoutId);
    }

    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflateAndBind(inflater, container, layoutId);
    }
}
