/*
 * Base fragment that, from attach to detach, holds a Realm instance and an event-bus registration,
 * and passes top spot status events from the bus to an optional banner handler that subclasses
 * create through setupTopSpotBanner(). onResume() asks that handler to refresh, and the handler
 * reports visibility back through onVisibilityChanged(). Helpers inflate and bind layouts, add
 * child fragments to a container and open other screens. getRealm() is usable only between
 * onAttach() and onDetach().
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.flows.topspot.TopSpotBannerHandler;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that holds a Realm instance and is registered with the event bus
 * while attached.
 */
public abstract class MatchFragment extends Fragment {

    /**
     * Null until setupTopSpotBanner() runs; onResume() and onMessageEvent() both skip it while it
     * is null.
     */
    protected TopSpotBannerHandler topSpotBannerHandler;

    private Realm realm;

    /**
     * Takes a Realm instance that onDetach() closes. Realm counts its instances, so each
     * getDefaultInstance() needs exactly one close().
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        realm = Realm.getDefaultInstance();

        final EventBus eventBus = EventBus.getDefault();
        // The check keeps a repeated onAttach() from registering twice, which EventBus rejects
        // with an exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDetach() {
        // Unregistering before closing the Realm means no bus event reaches this fragment once its
        // Realm is gone.
        EventBus.getDefault().unregister(this);
        realm.close();
        super.onDetach();
    }

    protected final View inflateAndBind(final LayoutInflater inflater, final ViewGroup container, int layoutId) {
        final View view = inflater.inflate(layoutId, container, false);
        // The view is inflated with attachToRoot false so the container adds it later; ButterKnife
        // then binds this fragment's annotated fields to views in it.
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * The host must be a MatchActivity, or the cast fails.
     */
    protected void resetHostActivity(){
        ((MatchActivity)getActivity()).startSubscriptionActivity();
    }

    protected void openCoachingScreen() {
        // The coaching screen is named rather than linked: it leads on to screens that stand on
        // this class.
        final Intent intent = new Intent().setClassName(getContext(), "com.zentafen.matchlocal.flows.coaching.CoachingActivity");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (topSpotBannerHandler != null) {
            topSpotBannerHandler.refresh();
        }
    }

    protected void setupTopSpotBanner(final View topSpotBannerContainer, final TopSpotBannerHandler.TopSpotBannerId bannerId) {
        // Passing this::onVisibilityChanged lets subclass overrides receive the banner's
        // visibility changes.
        topSpotBannerHandler = new TopSpotBannerHandler(getActivity(), topSpotBannerContainer, bannerId, this::onVisibilityChanged);
    }

    protected void onVisibilityChanged(final boolean visible) {
        // Called by the top spot banner handler; subclasses may override.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TopSpotStatusResponseEvent event) {
        // Events without a top spot, or arriving before a banner is set up, are ignored.
        if (event != null && event.getTopSpot() != null && topSpotBannerHandler != null) {
            topSpotBannerHandler.updateStatus(event);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onUpdate() {

    }

    protected void showFragment(final View container, final Fragment fragment) {
        showFragmentWithVisibility(container, fragment, View.VISIBLE);
    }

    protected void showFragmentWithVisibility(final View container, final Fragment fragment, final int visibility) {

        // Visibility is set before the commit, so with View.GONE or View.INVISIBLE the child is
        // added but not shown; showFragment() always passes View.VISIBLE.
        container.setVisibility(visibility);

        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child is placed by the container's view id, so the container must have an id.
        fragmentTransaction.add(container.getId(), fragment);
        fragmentTransaction.commit();
    }

    protected Realm getRealm() {
        // Null before onAttach(), and closed after onDetach().
        return realm;
    }

}
