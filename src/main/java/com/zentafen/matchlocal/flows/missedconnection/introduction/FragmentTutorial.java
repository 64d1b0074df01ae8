/*
 * Shows a dialog holding a paged tutorial. On view creation it records a screen-shown event,
 * inflates the layout and attaches a TutorialPagerAdapter to the pager, and the circle indicator
 * follows that pager. Closing and cancelling record the same cancel action. The go button
 * dismisses, records an action, turns the feed on through FeedFragment.setEnabled and then
 * navigates with a NavigationEvent, also starting NearbyActivity when the feature flag allows it.
 * Screen tracking ends in onDestroyView.
 */
package com.zentafen.matchlocal.flows.missedconnection.introduction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.missedconnection.FeedFragment;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;

public class FragmentTutorial extends BaseDialogFragment {

    public static final String TAG = FragmentTutorial.class.getSimpleName();

    @BindView(R.id.tutorialViewPager)
    ViewPager mTutorialViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator mCirclePageIndicator;

    private TutorialPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker2.trackScreenShown("_Missed_Connection_Tutorial_Dialog_Shown");
        View v = inflateDialogLayout(inflater, container, R.layout.fragment_missed_connection_tutorial);

        // Must run after inflation, because it reads mTutorialViewPager and mCirclePageIndicator,
        // which are null until the view is bound.
        setupPager();

        return v;

    }

    private void setupPager() {

        // The adapter gets this dialog's child fragment manager rather than the activity's.
        pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
        mTutorialViewPager.setAdapter(pagerAdapter);
        // Order matters: CirclePageIndicator.setViewPager throws if the pager has no adapter yet,
        // so the adapter is set first.
        mCirclePageIndicator.setViewPager(mTutorialViewPager);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on back press or a touch outside the dialog, and records the same action name as
        // the close button, so the two look alike in analytics.
        super.onCancel(dialog);
        AnalyticsTracker2.trackAction("_Missed_Connection_Tutorial_Dialog_Click_Cancelled");
    }

    @OnClick
    public void onCloseClicked() {
        AnalyticsTracker2.trackAction("_Missed_Connection_Tutorial_Dialog_Click_Cancelled");
        dismiss();
    }


    @OnClick
    public void onLetsGoClicked() {
        // Dismisses before recording. The action name ends with the suffix from UserPreferences.
        dismiss();
        AnalyticsTracker2.trackAction("_Missed_Connection_Tutorial_Dialog_LetsGo_Clicked_"+UserPreferences.getTrackingSuffix());
        // Turns the feed on whichever navigation branch follows.
        FeedFragment.setEnabled(true);
        // With the flag on, the landing screen is switched to ME and NearbyActivity is started on
        // top. Otherwise the only navigation is the event asking for the missed-connections
        // screen.
        if (FeatureFlags.isNearbyActivityEnabled()) {
            EventBus.getDefault().post(new NavigationEvent("ME"));
            startActivity(new Intent(getContext(), NearbyActivity.class));
        }else {
            EventBus.getDefault().post(new NavigationEvent("DISCOVER_MISSED_CONNECTIONS"));
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with trackScreenShown in onCreateView and runs before the base class tears the
        // view down.
        AnalyticsTracker2.endScreenTracking();
        super.onDestroyView();
    }
}
