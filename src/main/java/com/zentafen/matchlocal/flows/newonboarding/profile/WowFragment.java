/*
 * An onboarding step that shows a grid of suggested profiles for the user to select. Creating the
 * view posts a profile request on the EventBus. The response arrives on the main thread in
 * onMessageEvent, which shows at most nine profiles in a three-column grid. When any feature
 * toggle is on, it also stores the full count in the Realm onboarding profile. Continue posts the
 * selected and unselected ids before moving on, while skip just moves on.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.MatchProfile;
import com.zentafen.android.networklib.model.response.WowResult;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.events.WowProfilesRequestEvent;
import com.zentafen.matchlocal.events.WowProfilesResponseEvent;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WowFragment extends OnboardingBaseFragment {

	private static final String TAG = "WowFragment";

	private View rootView;
	@BindView(R.id.wowRecylerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.saveButton)
	Button mSaveButton;
	@BindView(R.id.skip)
	TextView skip;

	private NewOnboardingWowAdapter adapter;

	/**
	 * Holds the full response; the adapter may get only a leading slice of it.
	 */
	private List<MatchProfile> profiles = new ArrayList<>();

	public static WowFragment newInstance(int position) {
		WowFragment fragment = new WowFragment();
		fragment.position = position;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_wow);
		styleDefaultButton(mSaveButton);
		// Posted on every view creation, so each recreated view asks for profiles again.
		EventBus.getDefault().post(new WowProfilesRequestEvent(6, 5));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView.setHasFixedSize(true);
		// The layout manager is set here, while the adapter is attached only when the response
		// arrives.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		gridLayoutManager.setAutoMeasureEnabled(true);
		mRecyclerView.setLayoutManager(gridLayoutManager);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(WowProfilesResponseEvent event) {
		WowResult wr;
		wr = (WowResult) event.getResult();

		AppLogger.debug(TAG, "wr.getWowProfiles(): " + wr.getWowProfiles());

		// Clearing before adding replaces the earlier contents when a response arrives more than
		// once.
		profiles.clear();
		profiles.addAll(wr.getWowProfiles());

		// show at most 9 profiles
		if (profiles.size() > 9) {
			// For example, with 12 profiles received the adapter gets the first 9.
			adapter = new NewOnboardingWowAdapter(profiles.subList(0, 9));
		} else {
			adapter = new NewOnboardingWowAdapter(profiles);
		}
		mRecyclerView.setAdapter(adapter);

		// The stored count is the full response size, so 12 received stores 12 even though 9 are
		// shown.
		if (FeatureToggle.hasAnyToggle()) {
			// try-with-resources closes this Realm instance once the transaction finishes.
			try (Realm realm = Realm.getDefaultInstance()) {
				AppLogger.debug(TAG, "saveProfile: numberOfWowProfiles= " + profiles.size());
				final OnboardingProfile op = OnboardingProfileRepository.getOrCreateProfile(realm);
				// executeTransaction commits the write, or cancels it if execute throws.
				realm.executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm r) {
						op.setNumberOfWowProfiles(profiles.size());
					}
				});
			}
		}

	}

	@OnClick(R.id.saveButton)
	void onContinueButtonClicked() {
		// If no response has arrived, there is no adapter and no update is posted, but the step
		// still advances.
		if (adapter != null) {
			EventBus.getDefault().post(new WowUpdateRequestEvent(adapter.getSelectedIds(), adapter.getUnselectedIds()));
		}
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_WOW_Continue");
		goToNextStep();
	}

	@OnClick(R.id.skip)
	void onSkipClicked() {
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_WOW_Skip");
		goToNextStep();
	}

	@Override
	protected void onVisibilityChanged2(boolean visible) {
		if (visible) {
			AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_WOW_Viewed");
		}
	}
}
