/*
 * Hosts a tabbed pager of discover pages and reports a screen view to analytics for whichever tab
 * is current. The index lives in currentTab. It changes when the user swipes and when a
 * NavigationEvent or LandingDestination event asks for a tab, and it is reported again when a
 * DiscoverShownEvent arrives.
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
import com.zentafen.matchlocal.events.DiscoverShownEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    MatchTabLayout mTabLayout;

    private DiscoverPagerAdapter pagerAdapter;
    private int currentTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container, R.layout.fragment_discover);
        setupPager();
        return view;
    }

    private void setupPager() {
        // Starts at 0, the pager's first page, so the first trackCurrentTab call reports the first
        // tab.
        currentTab = 0;
        pagerAdapter = new DiscoverPagerAdapter(getContext(), getChildFragmentManager());
        // Keeps every page alive off screen, so switching tabs does not rebuild the child
        // fragments.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(pageChangeListener);

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        trackCurrentTab();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            trackCurrentTab();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(DiscoverShownEvent event) {
        trackCurrentTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(NavigationEvent event) {
        int tab = event.getTabIndex();
        // A value of -1 means the event names no discover tab, and the pager is left as it is.
        if (tab != -1){
            mViewPager.setCurrentItem(tab);
            // Read back from the pager rather than copied from tab, because ViewPager clamps the
            // index; an out-of-range request ends up as the page the pager actually shows.
            currentTab = mViewPager.getCurrentItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(LandingDestination destination) {
        int tab = destination.getDiscoverIndex();
        if (tab != -1) {
            mViewPager.setCurrentItem(tab);
            currentTab = mViewPager.getCurrentItem();
        }
    }

    private void trackCurrentTab() {
        // currentTab indexes searchEvents directly, so that array needs an entry for each pager
        // page.
        AnalyticsTracker2.trackScreen(AnalyticsTracker2.searchEvents[currentTab]);
    }
}
