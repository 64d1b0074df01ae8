/*
 * Hosts the notifications screen: a top spot banner above a tab strip and a pager of pages from
 * NotificationsPagerAdapter. The current page index decides which NotificationTypeEvent is posted
 * on the event bus, both when the user changes page and when a RefreshEvent arrives. A
 * LandingDestination event selects a page, and analytics record a view name for each page shown.
 * Pending likes and everything interests are sent on every resume.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.events.NotificationTypeEvent;
import com.zentafen.matchlocal.events.RefreshEvent;
import com.zentafen.matchlocal.flows.topspot.TopSpotBannerHandler;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.InterestRefresher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsFragment extends MatchFragment {

    /**
     * Index of the selected page. It starts at 0, so a refresh before any page change posts the
     * everything type.
     */
    private int currentTab;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // NOTIFICATION_VIEW_NAMES is read by page position, so it needs an entry for every
            // page the adapter provides.
            AnalyticsTracker2.trackNewViewEvent(AnalyticsTracker2.NOTIFICATION_VIEW_NAMES[position]);
            currentTab = position;
            notifyTabChanged();
        }
    };

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    ViewPager mViewPager;

    @BindView(R.id.topspot_banner)
    View mTopSpotBanner;

    @BindView(R.id.bannerTextView)
    TextView mBannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        View layout = inflateAndBind(inflater, container, R.layout.fragment_notifications);

        if (mBannerView != null) {
            mBannerView.setText(R.string.top_spot_get_likes);
        }

        setupTopSpotBanner(mTopSpotBanner, TopSpotBannerHandler.TopSpotBannerId.Notification_Page);

        setupViewPager();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        InterestRefresher.sendPendingLikesInterests();
        InterestRefresher.sendPendingEverythingInterests();
    }

    private void setupViewPager() {
        NotificationsPagerAdapter adapter = new NotificationsPagerAdapter(getContext(), getChildFragmentManager());
        // The offscreen limit equals the page count, so every page stays created instead of being
        // rebuilt on swipes.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        notifyTabChanged();
    }

    private void notifyTabChanged() {
        // Page 1 maps to likes and page 0 to everything; any other index posts nothing.
        if (currentTab == 1) { //likes
            EventBus.getDefault().post(new NotificationTypeEvent("likes"));
        } else if (currentTab == 0) { //all
            EventBus.getDefault().post(new NotificationTypeEvent("everything"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LandingDestination landingDestination) {
        // Destinations outside Notifications give -1 here, which equals
        // TabLayout.Tab.INVALID_POSITION, so selectTab ignores them; for example, HOME leaves the
        // page as it is.
        int index = landingDestination.getNotificationsIndex();
        selectTab(index);
    }

    public void selectTab(int tabIndex) {
        if (tabIndex != TabLayout.Tab.INVALID_POSITION) {
            // ViewPager does not report a selection when the item is already current, so that case
            // is tracked here by hand. In the other case onPageSelected tracks the view and posts
            // the type event.
            boolean pageChanges = mViewPager.getCurrentItem() != tabIndex;
            mViewPager.setCurrentItem(tabIndex);
            if (!pageChanges) {
                AnalyticsTracker2.trackNewViewEvent(AnalyticsTracker2.NOTIFICATION_VIEW_NAMES[tabIndex]);
            }
        }
    }
}
