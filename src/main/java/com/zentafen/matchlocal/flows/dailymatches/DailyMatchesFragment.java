/*
 * Shows the day's profiles one at a time in a ViewPager and moves through them as the user rates
 * each one. The profile list and current index live in a DailyProfilesViewModel owned by the host
 * activity. Each change of the list rebuilds the pager adapter and restores the stored index. A no
 * rating posts a pass request and advances. A yes rating on a view-type 1 profile posts a
 * DailyMessageEvent and stays; on any other profile it advances. Advancing either ends the list,
 * moves one page on, or first shows the DailyMatchesInterstitial once, whose callbacks then move
 * on.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.BaseResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassOtherResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassResponseEvent;
import com.zentafen.matchlocal.events.RefreshEvent;
import com.zentafen.matchlocal.flows.landing.DailyProfilesViewModel;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import javax.inject.Inject;

public class DailyMatchesFragment extends BaseFragment implements DailyMatchesInterstitial.InterstitialListener, DailyMatchesListener {

    @BindView(R.id.dailyProfilesViewPager)
    ViewPager mDailyProfilesViewPager;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    DailyProfilesViewModel homeViewModel;

    private DailyMatchesAdapter adapter;
    private DailyMatchesInterstitial interstitial;

    /**
     * POSTING delivers on whichever thread posted the event, so the pager is touched on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(RefreshEvent event) {
        advanceOrShowOverlay();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(DailyMatchesLikeResponseEvent event) {
        handleErrorResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(DailyMatchesPassResponseEvent event) {
        handleErrorResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(DailyMatchesLikeOtherResponseEvent event) {
        handleErrorResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(DailyMatchesPassOtherResponseEvent event) {
        handleErrorResponse(event);
    }

    /**
     * Only error code 410 is acted on. Other errors, and responses whose error is null, are
     * ignored here.
     */
    private void handleErrorResponse(BaseResponseEvent event) {
        if (event.getError() != null && event.getError().getCode() == 410) {
            homeViewModel.onSessionExpired();
        }
    }

    private void onRatedYes() {
        AnalyticsTracker2.trackEvent("_DM_RATED_YES");
        // The guard skips the rating when the list has not loaded, the pager is unbound, or the
        // pager index is past the end of the list.
        if (homeViewModel.getProfiles().getValue() != null &&
                mDailyProfilesViewPager != null &&
                (homeViewModel.getProfiles().getValue()).size() > mDailyProfilesViewPager.getCurrentItem()) {
            DailyMatchEntry profile = (homeViewModel.getProfiles().getValue()).get(mDailyProfilesViewPager.getCurrentItem());
            // A view-type 1 profile does not advance the pager here. The fragment only posts a
            // DailyMessageEvent with that profile's user id.
            if (1 == profile.getViewType()) {
                EventBus.getDefault().post(new DailyMessageEvent(profile.getUserId()));
            } else {
                advanceOrShowOverlay();
            }
        }
    }

    public void onRatingResult(RatingResult ratingResult) {
        if (ratingResult.rated) {
            onRatedYes();
        } else {
            onRatedNo();
        }
    }

    public void onRatedNo() {
        AnalyticsTracker2.trackEvent("_DM_RATED_NO");
        if (homeViewModel.getProfiles().getValue() != null &&
                mDailyProfilesViewPager != null &&
                (homeViewModel.getProfiles().getValue()).size() > mDailyProfilesViewPager.getCurrentItem()) {
            DailyMatchEntry profile = (homeViewModel.getProfiles().getValue()).get(mDailyProfilesViewPager.getCurrentItem());

            // The pass request type depends on the profile's view type, but the pager advances
            // either way.
            if (1 == profile.getViewType()) {
                EventBus.getDefault().post(new DailyMatchesPassRequestEvent(profile.getUserId()));
            } else {
                EventBus.getDefault().post(new DailyMatchesPassOtherRequestEvent(profile.getUserId()));
            }

            advanceOrShowOverlay();
        }
    }

    /**
     * Example with 3 profiles: at index 2, 2+1 equals 3, so onAllProfilesViewed runs and the pager
     * stays put. At index 0, when profile 0 has view type 1, profile 1 has another type and the
     * overlay was never seen, the interstitial is shown and the pager stays on 0 until the
     * interstitial reports back. Any other case moves to index 1.
     */
    private void advanceOrShowOverlay() {

            DailyMatchEntry currentProfile = (homeViewModel.getProfiles().getValue()).get(mDailyProfilesViewPager.getCurrentItem());
            DailyMatchEntry nextProfile = null;
            // nextProfile stays null on the last page, so the overlay branch cannot match there.
            if (mDailyProfilesViewPager.getCurrentItem() + 1 < (homeViewModel.getProfiles().getValue()).size()) {
                nextProfile = (homeViewModel.getProfiles().getValue()).get(mDailyProfilesViewPager.getCurrentItem() + 1);
            }
            if ((mDailyProfilesViewPager.getCurrentItem() + 1) == (homeViewModel.getProfiles().getValue()).size()) {
                homeViewModel.onAllProfilesViewed();
            } else {
                if (currentProfile != null &&
                        currentProfile.getViewType() == 1 &&
                        nextProfile != null && nextProfile.getViewType() != 1 && !UserPreferences.hasSeenTransitionOverlay()) {
                    AnalyticsTracker2.trackViewEvent("_DM_TRANSITIONOVERLAY_VIEWED");
                    showInterstitial();
                    // Marked as seen right after showing, so later transitions skip the overlay
                    // even if this one is closed at once.
                    UserPreferences.setSeenTransitionOverlay();
                } else {
                    goToNextProfile();
                }
            }

    }

    private void goToNextProfile() {
        // After the user rates a profile we increment the current index to keep track of where we are.
        homeViewModel.setCurrentIndex(mDailyProfilesViewPager.getCurrentItem() + 1);
        // Smooth-scrolls to the index the view model now holds, so the pager and the stored index
        // agree when setupViewPager restores it later.
        mDailyProfilesViewPager.setCurrentItem(homeViewModel.currentIndex().getValue(), true);
    }

    @Override
    public boolean onBackPressed() {
        // dismiss() does not trigger onCancel, so the interstitial's onTransitionDismissed never
        // fires on this path. goToNextProfile is called here to advance instead.
        if (interstitial != null && interstitial.isVisible()) {
            interstitial.dismiss();
            goToNextProfile();
            return false;
        }
        return true;
    }

    @Override
    public void onTransitionCtaTapped() {
        AnalyticsTracker2.trackEvent("_DM_TRANSITIONOVERLAY_CTATAPPED");
        goToNextProfile();
    }

    @Override
    public void onTransitionDismissed() {
        goToNextProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_daily_matches);
    }

    @Override
    public void onPause() {
        AppLogger.debug("DailyMatchesFragment", "DailyMatchesFragment#onPause() mHomeFragmentViewModel.getCurrentIndex() " + homeViewModel.currentIndex().getValue());
        // Leaving while the overlay is up dismisses it and advances, so the stored index already
        // points past the transition when the fragment returns.
        if (interstitial != null && interstitial.isVisible()) {
            interstitial.dismiss();
            goToNextProfile();
        }
        super.onPause();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
        // Each new list replaces the adapter.
        homeViewModel.getProfiles().observe(this, profileList -> onProfileListChanged(profileList));
    }

    private void onProfileListChanged(List<DailyMatchEntry> profileList) {
        AppLogger.debug("DailyMatchesFragment", "profileList change observer called calling updateUI");
        updateUI();
    }

    private void updateUI() {
        setupViewPager();
    }

    private void setupViewPager() {
        // A new adapter is made on every list change. It is given the view model, not the list
        // passed to the observer.
        adapter = new DailyMatchesAdapter(getChildFragmentManager(), homeViewModel);
        mDailyProfilesViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Starts at 0 when no index was stored. For example, a stored index of 3 reopens the pager
        // on page 3 without animation.
        int mCurrentSelectorPosition = 0;
        if (homeViewModel.currentIndex().getValue() != null) {
            mCurrentSelectorPosition = homeViewModel.currentIndex().getValue();
        }

        // On an empty list the index is left unchanged and the pager is not moved.
        if (((homeViewModel.getProfiles().getValue())).size() > 0) {
            homeViewModel.setCurrentIndex(mCurrentSelectorPosition);
            mDailyProfilesViewPager.setCurrentItem(mCurrentSelectorPosition, false);
        }
    }

    private void showInterstitial() {
        // Created once and reused. setTargetFragment lets the interstitial's onCreate cast this
        // fragment to its InterstitialListener.
        if (interstitial == null) {
            interstitial = new DailyMatchesInterstitial();
            interstitial.setTargetFragment(this, 0);
        }
        interstitial.show(getParentFragmentManager(), DailyMatchesInterstitial.TAG);
    }

    /**
     * rated true sends onRatingResult down the yes path, and false down the no path.
     */
    static class RatingResult {
        boolean rated;
        public RatingResult(boolean rated) {
            this.rated = rated;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before onCreate
        // uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is the owner, so this instance and its index outlive the fragment's view
        // and are shared with other fragments of that activity.
        homeViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(DailyProfilesViewModel.class);
        AppLogger.debug("DailyMatchesFragment", "DailyMatchesFragment#onCreate: mHomeFragmentViewModel.getCurrentIndex() " + homeViewModel.currentIndex().getValue());
    }

    @Override
    public void onDailyMatchesAction() {
    }

}
