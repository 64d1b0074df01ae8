/*
 * Supplies a view pager with three fixed pages: contacts, voicemail and pending. Each page pairs a
 * localized title with a fragment built once in the constructor. The pager reads the page count,
 * the fragment and the title by position from one list, so the list order sets the tab order.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;
import java.util.List;

class MTalkPagerAdapter extends FragmentPagerAdapter
{
    private final List<TabInfo> tabs = new ArrayList<>();

    MTalkPagerAdapter(Context context, FragmentManager manager)
    {
        super(manager);

        // The running index puts each add at the end, so tab positions 0, 1 and 2 follow the order
        // of these lines.
        int index = 0;
        this.tabs.add(index++, new TabInfo(context.getString(R.string.mtalk_tab_contacts), new MTalkContactFragment()));
        this.tabs.add(index++, new TabInfo(context.getString(R.string.mtalk_tab_voicemail), new MTalkVoicemailFragment()));
        this.tabs.add(index++, new TabInfo(context.getString(R.string.mtalk_tab_pending), new MTalkPendingFragment()));
    }

    @Override
    public int getCount()
    {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // Returns the same instance held since construction rather than a new one; a position
        // outside 0 to 2 makes the list throw.
        TabInfo tab = this.tabs.get(position);
        return tab.getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.tabs.get(position).getTitle();
    }

    private class TabInfo
    {
        private Fragment fragment;
        private String title;

        TabInfo(String title, Fragment fragment)
        {
            this.title = title;
            this.fragment = fragment;
        }

        public String getTitle()
        {
            return this.title;
        }

        public Fragment getFragment()
        {
            return this.fragment;
        }
    }
}
