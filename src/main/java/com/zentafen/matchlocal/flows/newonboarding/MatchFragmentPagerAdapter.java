/*
 * Pager adapter backed by a caller-supplied list of fragments; position indexes straight into that
 * list.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.matchlocal.appbase.MatchFragment;

import java.util.List;

public class MatchFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself, so getCount follows any later change made to that list.
     */
    private List<? extends MatchFragment> fragments;

    public MatchFragmentPagerAdapter(FragmentManager fragmentManager, List<? extends MatchFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance rather than building a new one, so the position must lie
        // within the list.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
