/*
 * Shows the Likes section as ViewPager pages linked to a MatchTabLayout, and reports a page view
 * for whichever tab is current. selectedTab is the shared state: setupViewPager resets it to 0,
 * and both the page-change listener and handleNavigationEvent update it. trackSelectedTab reads it
 * to pick an entry of AnalyticsTracker2.likesEvents. A TabViewedEvent re-reports the current tab
 * without changing it.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zentafen.android.designlib.widget.MatchTabLayout;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.TabViewedEvent;
import com.zentafen.matchlocal.flows.likes.LikesPagerAdapter;
import com.zentafen.matchlocal.util.AnalyticsHelper;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment hosting the Likes tabs
 */
public class LikesFragment extends BaseFragment implements NavigationEventHandler {
    @BindView(R.id.tabLayout)
    MatchTabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Used directly as an index into AnalyticsTracker2.likesEvents, so every value stored here
     * must be a valid position in that array.
     */
    private int selectedTab;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectedTab = position;
            trackSelectedTab();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViewPager uses mViewPager and mTabLayout, so it must run after the layout has been
        // inflated here.
        View v = inflateView(inflater, container, R.layout.fragment_likes);
        setupViewPager();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onLikesScreenResumed();
        AnalyticsHelper.onLikesTabsResumed();
    }

    /**
     * Initialize view pager, assign adapter
     */
    private void setupViewPager() {
        selectedTab = 0;

        LikesPagerAdapter adapter = new LikesPagerAdapter(getContext(), getChildFragmentManager());

        // An offscreen limit equal to the page count keeps every page alive once created. For
        // example, with 3 pages the limit of 3 exceeds the 2 neighbours any page can have, so
        // switching tabs does not rebuild their content.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

        // From here on, each page selection stores its position in selectedTab and reports a page
        // view for it.
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationEvent event) {
        handleNavigationEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabViewedEvent event) {
        trackSelectedTab();
    }

    private void trackSelectedTab() {
        AnalyticsTracker2.trackPageView(AnalyticsTracker2.likesEvents[selectedTab]);
    }

    @Override
    public void handleNavigationEvent(NavigationEvent event) {
        int tab = event.getTabIndex();

        // -1 means no tab to switch to
        if (tab != -1) {
            // selectedTab is updated and the page view reported directly here, so a navigation
            // event is tracked even when the pager already shows that page.
            selectedTab = tab;
            mViewPager.setCurrentItem(tab);
            trackSelectedTab();
        }
    }
}
