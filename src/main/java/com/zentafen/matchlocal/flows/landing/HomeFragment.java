/*
 * Shows the daily matches list as a child fragment, or a zero-state panel with an edit-search
 * button when the profile list is empty. A view model taken from the activity supplies the profile
 * LiveData that drives updateZeroState. On each resume, a missing or empty list triggers a
 * refresh, and a settings request is posted on the event bus every time. Showing the zero state
 * also schedules a delayed analytics event through a Handler.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.UserSettingsRequestEvent;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesFragment;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesListener;
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment implements DailyMatchesListener {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    public static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.mixer_zero_state)
    RelativeLayout zeroStateLayout;

    @BindView(R.id.daily_matches_fragment)
    FrameLayout dailyMatchesFragment;

    private DailyMatchesFragment dailyMatches = null;

    @OnClick(R.id.zeroStateSearchButton)
    void onEditSearch() {
        AnalyticsTracker2.trackTap("_DAILY_MATCHES_ZEROSTATE_EDITSEARCHTAPPED");
        EditSeekingProfileActivity.Companion.start(getContext(), UserSession.getUserId());
    }

    /**
     * Handles only message code 100, which updateZeroState sends to report that the zero state was
     * shown.
     */
    static class ZeroStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                AnalyticsTracker2.trackEvent("_DAILY_MATCHES_ZERO_STATE_DISPLAYED");
            }
        }
    }

    DailyProfilesViewModel viewModel;
    /**
     * Every updateZeroState call shares this handler, so a pending report can be cancelled and
     * scheduled again.
     */
    private ZeroStateHandler handler = new ZeroStateHandler();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.d(TAG, "onViewCreated");
        // The view model is scoped to the activity, not this fragment, so the loaded profiles
        // outlive this fragment's view.
        viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(DailyProfilesViewModel.class);
        if (getActivity() != null) {
            // Observing with the view lifecycle owner stops updates once the view is destroyed and
            // keeps observers from piling up when the view is recreated.
            viewModel.getProfiles().observe(getViewLifecycleOwner(), profileList -> onProfilesLoaded(profileList));
        }
    }

    private void onProfilesLoaded(List<DailyMatchEntry> profiles) {
        updateZeroState(profiles);
    } 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.d(TAG, "onCreateView");
        View view = inflateLayout(inflater, container, R.layout.fragment_home);
        // The child is added only once per fragment instance; when the view is recreated, the
        // existing child fragment is kept rather than replaced.
        ensureDailyMatchesFragment();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before onViewCreated
        // uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.d(TAG, "HomeFragment: onResume");

        // Refreshes when the list has not loaded yet or came back empty, so an earlier load that
        // returned size 0 is requested again on every resume.
        if (viewModel == null || viewModel.getProfiles() == null || viewModel.getProfiles().getValue() == null
                || viewModel.getProfiles().getValue().size() < 1) {
            AppLogger.d(TAG, "HomeFragment#onResume refreshDailyMatches profileList is empty or null");
            viewModel.refreshDailyMatches();
        }
        EventBus.getDefault().post(new UserSettingsRequestEvent());
    }

    private void ensureDailyMatchesFragment() {
        if (dailyMatches == null) {
            dailyMatches = new DailyMatchesFragment();
            androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.daily_matches_fragment, dailyMatches);
            transaction.commit();
        }
    }

    private void updateZeroState(List<DailyMatchEntry> profileList) {
        if (profileList == null || profileList.isEmpty()) {
            // Removing before resending means that repeated empty updates within one second
            // produce a single report, one second after the last of them.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 1000);
            zeroStateLayout.setVisibility(View.VISIBLE);
            dailyMatchesFragment.setVisibility(View.GONE);
        } else {
            zeroStateLayout.setVisibility(View.GONE);
            dailyMatchesFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // With no child fragment this returns true; otherwise the child decides the result.
        if (this.dailyMatches == null) {
            return true;
        } else {
            return this.dailyMatches.onBackPressed();
        }
    }

    @Override
    public void onTabReselected() { }
}
