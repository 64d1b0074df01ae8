/*
 * The marketing step that ends onboarding. It shows a list of items built by SubscribeItemsAdapter
 * and a join button and a skip link. Both controls log an analytics event and call the activity's
 * handleOnboardingComplete, with true for join and false for skip. Each time the page becomes
 * visible it logs a viewed event through the base class's visibility hook.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class SubscribeFragment extends OnboardingBaseFragment {

	private View rootView;

	@BindView(R.id.listRecylerView)
	RecyclerView mListRecyclerView;
	@BindView(R.id.joinButton)
	Button joinButton;
	@BindView(R.id.skip)
	TextView skip;

	private SubscribeItemsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_subscribe);
		// Styling must follow binding, because SubscribeFragment_ViewBinding is what assigns
		// joinButton.
		styleDefaultButton(joinButton);
		setupRecyclerView();
		return rootView;
	}

	public static SubscribeFragment newInstance(int position) {
		SubscribeFragment fragment = new SubscribeFragment();
		// Set as a field, not an argument, like every step; the base class's progress bar reads
		// it.
		fragment.position = position;
		return fragment;
	}

	private void setupRecyclerView() {
		mListRecyclerView.setHasFixedSize(true);
		// The layout manager is built from the application context, so getActivity must be
		// non-null here, which holds during onCreateView.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		mListRecyclerView.setLayoutManager(layoutManager);
		adapter = new SubscribeItemsAdapter(getContext());
		mListRecyclerView.setAdapter(adapter);
	}

	@OnClick(R.id.joinButton)
	void onContinueButtonClicked() {
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Marketing_Join");
		FragmentActivity activity = getActivity();
		// When the host is another activity, the click is tracked but onboarding is not completed.
		if (activity instanceof NewOnboardingActivity) {
			NewOnboardingActivity newOnboardingActivity = ((NewOnboardingActivity) activity);
			newOnboardingActivity.handleOnboardingComplete(true);
		}
	}

	@OnClick(R.id.skip)
	void onSkipClicked() {
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Marketing_Skip");
		FragmentActivity activity = getActivity();
		if (activity instanceof NewOnboardingActivity) {
			NewOnboardingActivity newOnboardingActivity = ((NewOnboardingActivity) activity);
			newOnboardingActivity.handleOnboardingComplete(false);
		}
	}

	@Override
	protected void onVisibilityChanged2(boolean visible) {
		if (visible) {
			AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Marketing_Viewed");
		}
	}
}
