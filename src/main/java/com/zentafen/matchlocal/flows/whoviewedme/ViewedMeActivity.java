/*
 * Hosts ViewedMeFragment as the single fragment of the "who viewed me" screen. It brackets the
 * screen with an analytics page view opened in onCreate and closed in onDestroy. It also asks for
 * fresh top spot status on every resume, and it turns a banner tap into a LaunchTopSpotEvent.
 * ViewedMeFragment subscribes to that event and launches the boost flow.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.os.Bundle;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import org.greenrobot.eventbus.EventBus;

public class ViewedMeActivity extends SingleFragmentActivity {

    private static final String TAG = ViewedMeActivity.class.getSimpleName();

    View rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker2.trackPageView("_WhosViewedYouPage_Viewed");
        // Set after super.onCreate, which is where the base activity gets its views ready.
        mTitleTextView.setText(R.string.me_profileviews_title);
    }

    @Override
    protected BaseFragment createFragment() {
        return new ViewedMeFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new TopSpotStatusRequestEvent()); //need update top spot state always on resume
    }

    @Override
    protected void onDestroy() {
        // Ends the page view before the base teardown, so it pairs with the trackPageView in
        // onCreate.
        AnalyticsTracker2.endPageView();
        super.onDestroy();
    }

    public void onTopSpotButtonClick(View view) {
        AnalyticsTracker2.trackClick("_BOOST_VIEWEDME_BOOST_CLICKED");
        // The "_From_Banner" source travels in the event and reaches BoostLauncher through
        // ViewedMeFragment's LaunchTopSpotEvent handler.
        EventBus.getDefault().post(new LaunchTopSpotEvent("_From_Banner"));
    }
}
