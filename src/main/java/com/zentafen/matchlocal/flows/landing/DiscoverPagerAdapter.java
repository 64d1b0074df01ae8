/*
 * Builds the pages of the Discover pager: a search page always, then a missed-connection page only
 * when the spotlight flag is on when the adapter is built. Each page's title and fragment are
 * created once in the constructor and kept in one list. getCount, getItem and getPageTitle read
 * that list by position, and getItemPosition finds a fragment's slot by identity.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.missedconnection.MissedConnectionFragment;
import com.zentafen.matchlocal.flows.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPagerAdapter extends FragmentPagerAdapter {
     private static final String TAG = DiscoverPagerAdapter.class.getSimpleName();

    /**
     * List order is page order, so index 1 exists only when the spotlight page was added; this
     * lines up with getDiscoverIndex in LandingDestination, which returns 1 for missed
     * connections.
     */
    private final List<TabEntry> tabs = new ArrayList<TabEntry>();

    private class TabEntry {
        private String title;
        private Fragment fragment;

        public TabEntry(String title, Fragment fragment) {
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
    public DiscoverPagerAdapter(Context context, FragmentManager manager) {
        super(manager);

        tabs.add(new TabEntry(context.getString(R.string.title_search), new SearchFragment()));
        if (AbTestFlags.isSpotlightEnabled()) {
            tabs.add(new TabEntry(context.getString(R.string.title_missed_connection),new MissedConnectionFragment()));
        }

    }
    @Override
    public int getCount() {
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


    @Override
    public int getItemPosition(Object object) {
        // Compares by reference, so only the exact fragment instances created in the constructor
        // are found. Any other object yields POSITION_NONE, which tells the pager to drop that
        // page.
        int objectIndex = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getFragment() == object) {
                objectIndex = i;
                break;
            }
        }
        if (objectIndex == -1) {
            return POSITION_NONE;
        }
        return objectIndex;
    }
}
