/*
 * Supplies the three tutorial pages to a pager: position 0 is the introduction, 1 is crossed paths
 * and 2 is location. getCount keeps the pager at these three positions.
 */
package com.zentafen.matchlocal.flows.missedconnection.introduction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TutorialPagerAdapter extends FragmentPagerAdapter {
    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new IntroductionTutorialFragment();
            case 1:
                return new CrossedPathsTutorialFragment();
            case 2:
                return new LocationTutorialFragment();
        }

        // Any position outside 0 to 2 falls back to a new introduction page instead of returning
        // null.
        return new IntroductionTutorialFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
