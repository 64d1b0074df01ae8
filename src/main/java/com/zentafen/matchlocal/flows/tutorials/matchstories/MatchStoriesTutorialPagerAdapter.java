/*
 * Supplies the four tutorial pages to the pager by position: the intro, then pages 1, 2 and 3.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class MatchStoriesTutorialPagerAdapter extends FragmentPagerAdapter {

	MatchStoriesTutorialPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
			case 1:
				fragment = new MatchStoriesTutorialPage1();
				break;
			case 2:
				fragment = new MatchStoriesTutorialPage2();
				break;
			case 3:
				fragment = new MatchStoriesTutorialPage3();
				break;
			// Position 0 and any unexpected position both produce the intro page.
			case 0:
			default:
				fragment = new MatchStoriesTutorialIntro();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Must stay in step with the cases in getItem and with the page events the activity
		// tracks.
		return 4;
	}
}
