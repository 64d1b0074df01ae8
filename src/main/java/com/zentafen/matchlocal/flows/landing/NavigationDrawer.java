/*
 * Side navigation drawer with a user header (photo, name, shortcut icons) and a menu whose items
 * are shown, hidden, retitled or badged from feature flags, site and locale settings and cached
 * user state. Every constructor inflates and wires the header, and onFinishInflate applies the
 * flag-driven visibility. Owners then push state through the public update and set methods. A
 * Handler reposts countdownRunnable to tick the boost countdown; updateTopSpotStatus sets the end
 * time it reads, and attach and detach start and stop it.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.os.Handler;
import com.google.android.material.navigation.NavigationView;
import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.flows.coaching.CoachingManager;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.ImageUtils;
import com.zentafen.matchlocal.util.NumberUtils;
import com.zentafen.matchlocal.widget.NavDrawerAd;
import com.squareup.picasso.Picasso;

import kotlin.Pair;

public class NavigationDrawer extends NavigationView {

    /**
     * Receives header taps: trackBackground for the profile area or the me icon, trackForeground
     * for the edit-profile button.
     */
    public interface HeaderActionListener{
        public void trackForeground();
        public void trackBackground();
    }

    private final View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that arrive before setHeaderViewsClickListener has supplied a listener are
            // ignored.
            if (headerListener != null) {
                if (view.getId() == R.id.profile_layout_view || view.getId() == R.id.meIcon) {
                    headerListener.trackBackground();
                }else if(view.getId() == R.id.edit_profile){
                    headerListener.trackForeground();
                }
            }
        }
    };

    private ImageView profileImageView;
    private TextView usernameView;
    private NavDrawerAd bannerAd;
    private HeaderActionListener headerListener;

    /**
     * Badge views inside the boost item's action view. Both are looked up only in
     * updateTopSpotStatus and stay null before its first call.
     */
    TextView countView = null;
    TextView boostTimeRemainingView = null;
    /**
     * End time of an active boost, taken from the top spot info. While it is null the countdown
     * shows nothing, and onAttachedToWindow restarts the countdown only when it is set.
     */
    String boostRemainingTime = null;
    Handler handler = new Handler();


    public NavigationDrawer(Context context) {
        super(context);
        initHeader();
    }

    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public NavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        inflateHeaderView(R.layout.navigation_drawer_header);

        View navHeader = getHeaderView(0);
        profileImageView = (ImageView) navHeader.findViewById(R.id.profile_image);
        usernameView = (TextView) navHeader.findViewById(R.id.username);
        // Any active feature toggle hides the premium row from the start; showPremium and the
        // other premium methods can make it visible again later.
        if (FeatureToggle.hasAnyToggle()) {
            getMenu().findItem(R.id.premium).setVisible(false);
        }
        InstrumentationCallbacks.setOnClickListenerCalled(navHeader.findViewById(R.id.meIcon), headerClickListener);
        InstrumentationCallbacks.setOnClickListenerCalled(navHeader.findViewById(R.id.profile_layout_view), headerClickListener);
        InstrumentationCallbacks.setOnClickListenerCalled(navHeader.findViewById(R.id.edit_profile), headerClickListener);

        updatePrivateMode();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // countdownRunnable dereferences bannerAd whenever an end time is set, so this lookup must
        // have run before a countdown starts.
        bannerAd = findViewById(R.id.bannerAd);

        if (SiteUtils.getSiteCode() != 1) {
            MenuItem item = getMenu().findItem(R.id.match_events);
            item.setVisible(false);
        }

        if (FeatureToggle.isStandardLocaleMode()) {
            MenuItem item = getMenu().findItem(R.id.topSpot);
            item.setVisible(false);
        }

        // Final top spot visibility: shown only outside standard locale mode to non-paid members with
        // top spot revenue enabled.
        MenuItem topSpotItem = getMenu().findItem(R.id.topSpot);
        topSpotItem.setVisible(!FeatureToggle.isStandardLocaleMode() && !AbTestFlags.isPaidMember() && AbTestFlags.isTopSpotRevenueEnabled());

        // With the WOM flag on, the boost row is always hidden; otherwise it shows only for paid
        // members.
        MenuItem boostItem = getMenu().findItem(R.id.boost);
        boostItem.setVisible(AbTestFlags.isWomEnabled() ? false : AbTestFlags.isPaidMember());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown after reattachment; removing first keeps a single copy of the
        // runnable queued.
        if (boostRemainingTime != null) {
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the once-a-second reposting while detached, so the runnable does not keep updating
        // views that are off screen.
        handler.removeCallbacks(countdownRunnable);
        super.onDetachedFromWindow();
    }


    public void showPremiumDiscount() {
        // Nothing changes unless NumberUtils.isCountPositive() is true. When it is, the row gets a
        // custom action view, and its percent label is filled by formatting the stored discount
        // percentage into online_discount_percentage.
        if (NumberUtils.isCountPositive()) {
            MenuItem item = getMenu().findItem(R.id.premium);
            item.setVisible(true);
            MenuItemCompat.setActionView(item, R.layout.nav_menu_premium_row);
            TextView discountPercentageView = (TextView) item.getActionView().findViewById(R.id.percent_value);
            discountPercentageView.setText(String.format(getResources().getString(R.string.online_discount_percentage), AppPreferences.getProductRatesDiscountPercentage()));
        }
    }

    public void showUpgradePrompt() {
        MenuItem item = getMenu().findItem(R.id.premium);
        // Clearing the action view removes any discount row set by showPremiumDiscount before the
        // plain upgrade icon and title are applied.
        item.setActionView(null);
        item.setVisible(true);
        item.setIcon(R.drawable.ic_hamburger_subscribe);
        item.setTitle(R.string.upgrade_title);
    }

    public void hidePremium() {
        MenuItem item = getMenu().findItem(R.id.premium);
        item.setVisible(false);
    }

    public void showPremium() {
        MenuItem item = getMenu().findItem(R.id.premium);
        item.setVisible(true);
    }

    public void updateMatchMusic() {
        MenuItem item = getMenu().findItem(R.id.match_music);
        // Visible only when the flag is on, the cached user is verified and a music URL is stored;
        // the title switches to the live-now text while the stored live flag is set.
        item.setVisible(AbTestFlags.isMatchMusicEnabled() && CurrentUserCache.isVerified() && !TextUtils.isEmpty(AppPreferences.getMatchMusicUrl()));
        item.setTitle(AppPreferences.isMatchMusicLive() ? getResources().getString(R.string.menu_match_music_live_now) : getResources().getString(R.string.menu_match_music));
    }

    public void updateCoaching() {
        MenuItem item = getMenu().findItem(R.id.coaching);
        item.setVisible(CoachingManager.INSTANCE.isCoachingEnabled());
    }

    public void loadProfileImage(String profileImagePath) {
        Picasso.with(profileImageView.getContext())
                .load(ImageUtils.toThumbnailUrl(profileImagePath)).into(profileImageView);
    }

    public void setUsername(String username) {
        usernameView.setText(username);
    }



    public void updateTopSpotStatus(TopSpotStatusResponseEvent event){
        // Cancels any queued countdown and clears the end time before re-evaluating, so at most
        // one countdown loop runs and a stale end time is not kept.
        handler.removeCallbacks(countdownRunnable);
        boostRemainingTime = null;
        // Both views are looked up in the boost item's action view, so the boost row must already
        // have an action view when this is called.
        boostTimeRemainingView = (TextView) getMenu()
                .findItem(R.id.boost).getActionView().findViewById(R.id.boostTimeRemaining);

        countView = (TextView) getMenu()
                .findItem(R.id.boost).getActionView().findViewById(R.id.count_view);

        // An active spot starts the countdown from its end time. An available but inactive spot
        // shows the boost badge text with no countdown.
        if(event.isActive()){
            boostRemainingTime = event.getTopSpotInfo().getEndTime();
            boostTimeRemainingView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
            handler.post(countdownRunnable);
        } else if(event.getTopSpotInfo().isAvailable()){
        	boostTimeRemainingView.setVisibility(View.VISIBLE);
        	countView.setVisibility(View.GONE);
        	boostTimeRemainingView.setText(R.string.boost_menu_item_badge);
        } else {
        	// Example: a spot that is neither active nor available, with a total count of 3, shows
        	// the count badge with the text 3 and hides the time view; a count of 0 hides both
        	// views.
        	if(event.getTotalCount() > 0){
        		countView.setVisibility(View.VISIBLE);
        		boostTimeRemainingView.setVisibility(View.GONE);
                countView.setText(String.valueOf(event.getTotalCount()));
            } else {
            	countView.setVisibility(View.GONE);
            	boostTimeRemainingView.setVisibility(View.GONE);
            }
        }
    }

    public void setViewedMeCount(int count) {
        // Counts above 99 show as 99+, so 150 becomes 99+. Zero or a negative count hides the
        // badge, though its text is still set.
        TextView textView = (TextView) MenuItemCompat.getActionView(getMenu().findItem(R.id.viewed_me)).findViewById(R.id.count_view);
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public void setMatchPhoneCount(int count) {
        TextView textView = (TextView) MenuItemCompat.getActionView(getMenu().findItem(R.id.match_phone)).findViewById(R.id.count_view);
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public void setMatchPhoneVisible(boolean isVisible) {
        MenuItem item = getMenu().findItem(R.id.match_phone);
        item.setVisible(isVisible);
    }

    public void setCoachingCount(int count) {
        TextView textView = (TextView) MenuItemCompat.getActionView(getMenu().findItem(R.id.coaching)).findViewById(R.id.count_view);
        // Unlike the other count setters, this one updates the text only when the count is
        // positive.
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    // Refreshes the boost countdown every second until it reaches zero.
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Stays false when no end time is set, so the runnable keeps reposting every second
            // without changing any view until its callbacks are removed.
            boolean shouldSchedule = false;
            if (boostRemainingTime != null) {
                Pair<Integer, Integer> boostTime = BoostManager.INSTANCE.getTimeRemaining(boostRemainingTime);
                // True only when both parts of the remaining-time pair are zero; the runnable then
                // shows the badge text and stops reposting. Otherwise both parts are shown
                // zero-padded to two digits, so 7 and 5 become 07:05.
                shouldSchedule = boostTime.a() == 0 && boostTime.b() == 0;
                String boostTimeString = shouldSchedule ? getResources().getString(R.string.boost_menu_item_badge) : String.format("%02d:%02d", boostTime.a(), boostTime.b());
                boostTimeRemainingView.setText(boostTimeString);
                // The banner mirrors the countdown in its second text view only when its ad type
                // is 5.
                if (bannerAd.getAdType() == 5) {
                    bannerAd.getTextView2().setText(boostTimeString);
                }
            }
            if (!shouldSchedule) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public void updatePrivateMode() {
        MenuItem item = getMenu().findItem(R.id.private_mode);
        // Hidden when the WOM flag is on. Otherwise shown only when private-mode purchase is
        // enabled, the user is verified and the profile flag is not set.
        item.setVisible(!AbTestFlags.isWomEnabled() && AbTestFlags.isPrivateModePurchaseEnabled() && CurrentUserCache.isVerified() && !AppPreferences.hasProfileFlag());
    }

    public void setHeaderViewsClickListener(HeaderActionListener headerListener) {
        this.headerListener = headerListener;

    }

}
