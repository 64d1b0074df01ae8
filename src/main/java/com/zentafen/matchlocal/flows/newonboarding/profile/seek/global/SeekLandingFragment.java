/*
 * Shows the landing page of the seek part of onboarding, logging an analytics view event and
 * tinting the status bar whenever the page becomes visible. Continue logs a tap and hands off to
 * the base fragment's continueToNextPage. Skip logs its own tap and asks the hosting activity to
 * advance several pages at once, with the count computed from the page count, this page's position
 * and the flow variant. The generated binding class attaches both button handlers.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class SeekLandingFragment extends BaseOnboardingFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initializeView(inflater, container, R.layout.fragment_newonboarding_seek_landing);
    }

    @OnClick
    public void onContinue() {
        AnalyticsTracker2.trackEvent("_ONBOARDING_WYT_OK_TAPPED");
        continueToNextPage();
    }

    @OnClick
    public void onSkipButtonClicked() {
        AnalyticsTracker2.trackEvent("_ONBOARDING_WYT_SKIP_TAPPED");
        NewOnboardingActivity onboardingActivity = getOnboardingActivity();
        // Jump ahead so that only the last three or four pages remain, depending on the variant.
        int nextPage = UserSession.isSimplifiedFlow() ? 3 : 4;
        // Example: with 10 pages, this page at position 2 and the non-simplified flow, it advances
        // 10 - 2 - 4 = 4 pages, to position 6, leaving positions 6 to 9.
        onboardingActivity.advancePages(onboardingActivity.getPageCount()  - getPosition() - nextPage);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // The view event and status bar colour run on each change to visible, and nothing happens
        // on hide.
        if (visible) {
            AnalyticsTracker2.trackView("_ONBOARDING_WYT_VIEWED");
            setStatusBarColor(R.color.blue_purple);
        }
    }
}
