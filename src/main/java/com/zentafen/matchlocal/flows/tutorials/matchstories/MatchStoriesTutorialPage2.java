/*
 * Acts as the third tutorial page: its next button logs a click event and advances the pager by
 * one.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class MatchStoriesTutorialPage2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.match_stories_tutorial_page2, container, false);
		// Binding connects the next button to onNextClicked.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@OnClick
	void onNextClicked() {
		AnalyticsTracker2.trackViewEvent("_MS_TUTORIALP2_CLICKED");

		// The cast assumes the pager is the root view's parent. From position 2 this selects
		// position 3, the final page.
		ViewPager viewPager = (ViewPager) getView().getParent();
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}
}
