/*
 * Static helpers for the landing tabs; the ones with bodies supply the home tab's title resource,
 * which MainTabsAdapter uses for its first page, and a home fragment.
 */
package com.zentafen.matchlocal.flows.landing;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;

public class LandingTabs {

    public static void inflateMenu(Menu menu, MenuInflater inflater, boolean includeSettings) {
    }

    public static void configureMenu(Menu menu) {
    }

    public static int getHomeTitle() {
        return R.string.bottom_nav_home;
    }

    public static BaseFragment createHomeFragment() {
        // Each call returns a new HomeFragment instance.
        return new HomeFragment();
    }

    public static void initTab(int maxVisibleTabs, FragmentManager childFragmentManager) {
    }

    public static void initTabForActivity(Activity container, int maxVisibleTabs, FragmentManager childFragmentManager) {
    }
}
