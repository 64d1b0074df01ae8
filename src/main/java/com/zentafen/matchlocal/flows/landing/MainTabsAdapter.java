/*
 * Provides the five main landing pages to a fragment pager in a fixed order: Home, Discover,
 * Messages, Notifications and Me. That order matches the 0 to 4 indexes from
 * LandingDestination.getMainTabIndex. Titles come from string resources, and Home's comes from
 * LandingTabs.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;
import java.util.List;

class MainTabsAdapter extends FragmentPagerAdapter {
    private final List<TabEntry> tabs = new ArrayList<>();

    private class TabEntry{
        private String title;
        private Fragment fragment;

        TabEntry(String title, Fragment fragment){
            this.title = title;
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    MainTabsAdapter(Context context, FragmentManager manager) {
        super(manager);

        // All five fragments are created here once, so getItem returns the same instance for a
        // position on every call; reordering these lines changes which tab each destination index
        // opens.
        tabs.add(new TabEntry(context.getString(LandingTabs.getHomeTitle()), new LazyLoadHomeFragment()));
        tabs.add(new TabEntry(context.getString(R.string.bottom_nav_discover), new DiscoverFragment()));
        tabs.add(new TabEntry(context.getString(R.string.bottom_nav_messages), new LazyLoadMessagesFragment()));
        tabs.add(new TabEntry(context.getString(R.string.bottom_nav_notifications), new LazyLoadNotificationsFragment()));
        tabs.add(new TabEntry(context.getString(R.string.bottom_nav_me), new LazyLoadMeFragment()));

    }

    @Override
    public int getCount() {
        // Always five, since the list is filled only in the constructor.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

}
