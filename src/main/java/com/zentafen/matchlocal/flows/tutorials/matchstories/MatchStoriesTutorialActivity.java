/*
 * Hosts the four-page match stories tutorial in a view pager with a circle indicator. It logs an
 * analytics view event for the first page on creation and for every page the pager later selects.
 * Back steps to the previous page and leaves the activity only from the first page. The tutorial
 * ends through finishTutorial, or when the video editor started from the last page returns
 * RESULT_OK. The lifecycle overrides report each stage to the instrumentation callbacks.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.matchstories.VideoEditorActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.viewpagerindicator.CirclePageIndicator;

public class MatchStoriesTutorialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	@BindView(R.id.tutorialViewPager)
	ViewPager mTutorialViewPager;

	@BindView(R.id.indicator)
	CirclePageIndicator mCirclePageIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		InstrumentationCallbacks.onCreateCalled(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_stories_tutorial);
		ButterKnife.bind(this);

		// A limit of 4 with a 4-page adapter keeps every page alive once built, so no page is torn
		// down and rebuilt while swiping.
		mTutorialViewPager.setOffscreenPageLimit(4);
		mTutorialViewPager.setAdapter(new MatchStoriesTutorialPagerAdapter(getSupportFragmentManager()));
		mTutorialViewPager.addOnPageChangeListener(this);

		mCirclePageIndicator.setViewPager(mTutorialViewPager);

		// The pager does not call onPageSelected for its initial page, so page 0 is logged here.
		trackPageViewEvent(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		trackPageViewEvent(position);
	}

	/**
	 * Track specific view events for each page
	 */
	private void trackPageViewEvent(int pageNumber) {
		// Positions outside 0 to 3 log nothing.
		switch (pageNumber) {
			case 0:
				AnalyticsTracker2.trackNewViewEvent("_MS_INTERSTITIAL_VIEWED");
				break;
			case 1:
				AnalyticsTracker2.trackNewViewEvent("_MS_TUTORIALP1_VIEWED");
				break;
			case 2:
				AnalyticsTracker2.trackNewViewEvent("_MS_TUTORIALP2_VIEWED");
				break;
			case 3:
				AnalyticsTracker2.trackNewViewEvent("_MS_TUTORIALP3_VIEWED");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the video editor closes the tutorial; any other result
		// leaves the user on the current page.
		if (requestCode == VideoEditorActivity.REQUEST_CODE && resultCode == RESULT_OK) {
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		//Overrides the default onBackPressed method to "back" through the tutorial fragments before exiting the activity
		final int currentItem = mTutorialViewPager.getCurrentItem();
		// For example, back on page 2 moves to page 1, while back on page 0 runs the default
		// handling and leaves.
		if (currentItem > 0) {
			mTutorialViewPager.setCurrentItem(currentItem - 1);
		} else {
			super.onBackPressed();
		}
	}

	public void finishTutorial() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		InstrumentationCallbacks.onDestroyCalled(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		InstrumentationCallbacks.onPauseCalled(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		InstrumentationCallbacks.onRestartCalled(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		InstrumentationCallbacks.onResumeCalled(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		InstrumentationCallbacks.onStartCalled(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		InstrumentationCallbacks.onStopCalled(this);
	}
}
