/*
 * Pager adapter that creates one daily-profile fragment per position, counting pages from the
 * profiles LiveData of DailyProfilesViewModel.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentafen.matchlocal.flows.landing.DailyProfilesViewModel;

/**
 * The daily matches pager's pages: one DailyProfileG4Fragment per daily match of the view model.
 */
public class DailyMatchesAdapter extends FragmentStatePagerAdapter {

    private final DailyProfilesViewModel viewModel;

    public DailyMatchesAdapter(FragmentManager fragmentManager, DailyProfilesViewModel viewModel) {
        // With this behavior the pager tells its fragments they are visible through
        // setUserVisibleHint.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.viewModel = viewModel;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is told only its position.
        return DailyProfileG4Fragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Read from the LiveData's current value, null counting as no pages. The adapter does not
        // observe it, so the pager must be notified when the profiles change.
        return viewModel.getProfiles().getValue() == null ? 0 : viewModel.getProfiles().getValue().size();
    }
}
