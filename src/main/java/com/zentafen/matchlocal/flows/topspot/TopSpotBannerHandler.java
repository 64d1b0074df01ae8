/*
 * Controls a top-spot promotion banner based on the latest top-spot status. The constructor makes
 * a click on the banner send an analytics event and start the boost flow, then builds a status bar
 * and calls refresh. The last status event is held in a static field, so all handler instances
 * share it. A handler created later renders that status at once. refresh passes the status to the
 * status bar, saves the purchase flag and shows or hides the banner, then tells the listener.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.view.View;

import com.zentafen.android.networklib.model.CurrentUser;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class TopSpotBannerHandler {
    private static final String TAG = TopSpotBannerHandler.class.getSimpleName();

    private View bannerView;

    private TopSpotStatusBar statusBar;

    private OnSubscriptionListener listener;

    private static TopSpotStatusResponseEvent lastStatusEvent;
    private TopSpotBannerId bannerId;

    public TopSpotBannerHandler(final Activity activity, View bannerView, TopSpotBannerId bannerId, OnSubscriptionListener listener) {
        // If either check fails, the handler leaves all its fields null. Its refresh calls then do
        // nothing, though updateStatus still stores the shared event.
        if (!AbTestFlags.isTopSpotRevenueEnabled() || !CurrentUserCache.isVerified()) {
            return;
        }

        if (activity == null || bannerView == null) {
            return;
        }

        this.listener = listener;
        this.bannerId = bannerId;
        this.bannerView = bannerView;

        AppLogger.debug(TAG, "mTopSpotBannerView.getTag = " + this.bannerView.getTag());

        InstrumentationCallbacks.setOnClickListenerCalled(bannerView, v -> {
            onBannerClicked();
            BoostManager.INSTANCE.onBoostButtonTapped(activity, CurrentUserCache.getCurrentUser(), "_From_Banner");
        });
        statusBar = new TopSpotStatusBar(activity, bannerView, CurrentUserCache.getCurrentUser());

        // This draws whatever status any handler last received. If no event has arrived yet, it
        // does nothing.
        refresh();
    }

    public void updateStatus(TopSpotStatusResponseEvent event) {
        if (event == null || event.getTopSpot() == null) {
            return;
        }

        TopSpotBannerHandler.lastStatusEvent = event;
        refresh();
    }

    public void refresh() {
        if (statusBar == null || lastStatusEvent == null || bannerView == null) {
            return;
        }
        statusBar.setTopSpotData(lastStatusEvent.getTopSpot());

        boolean hasTopSpot = statusBar.hasTopSpot();
        AppLogger.debug(TAG, "TopSpotBannerHandler mTSStatusBar.isSubscribed()= " + hasTopSpot);
        AppPreferences.setTopSpotPurchased(hasTopSpot);

        // The banner is visible only when the user has neither a top spot nor a paid membership.
        // For example, hasTopSpot false and paid false gives VISIBLE; either one true gives GONE.
        bannerView.setVisibility(!hasTopSpot && !AbTestFlags.isPaidMember() ? View.VISIBLE : View.GONE);

        // The listener is called on every refresh with the current value, even if that value has
        // not changed.
        if (listener != null) {
            listener.onSubscriptionChanged(hasTopSpot);
        }
    }

    private void onBannerClicked() {
        switch (bannerId) {
            case Notification_Page:
            case Interest_Page:
            case Search_Page:
            case Mixer_Page:
            case Home_Page:
                // The enum constant name becomes the event suffix, for example
                // "_TopSpot_Banner_Clicked_In_Home_Page".
                AnalyticsTracker2.trackViewEvent("_TopSpot_Banner_Clicked_In_" + bannerId);
                break;
        }
    }

    public interface OnSubscriptionListener {
        void onSubscriptionChanged(boolean topspotPurchased);
    }

    public enum TopSpotBannerId {
        Notification_Page,
        Interest_Page,
        Search_Page,
        Mixer_Page,
        Home_Page
    }
}
