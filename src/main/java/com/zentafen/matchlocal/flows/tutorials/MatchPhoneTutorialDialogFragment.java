package com.zentafen.matchlocal.flows.tutorials;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.support.v4.app.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.AnalyticsTracker;

/**
 * MatchPhone interstitial. It takes no arguments and holds no state.
 */
public class MatchPhoneTutorialDialogFragment extends DialogFragment {

    public static final String TAG = MatchPhoneTutorialDialogFragment.class.getSimpleName();

    public static void show(final k fragmentManager) {
        // The tutorial is marked as shown before the dialog is displayed.
        AppPreferences.setMatchPhoneTutorialShown();
        MatchPhoneTutorialDialogFragment d = new MatchPhoneTutorialDialogFragment();
        d.a(fragmentManager, TAG);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        a(DialogFragment.STYLE_NO_FRAME, R.style.SortTheme);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        d().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must come before inflating content into the window.
        d().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.fragment_match_phone_tutorial, container);
        ButterKnife.a(this, rootView);

        AnalyticsTracker.trackPageView("_MPinterstitial_Viewed");

        d().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    /**
     * Cancelling logs the same ClickedNo event as the check-it-out-later button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        b();
        AnalyticsTracker.trackEvent("_MPinterstitial_ClickedNo" );
    }

    @OnClick
    public void onCheckItOutLater() {
        b();
        AnalyticsTracker.trackEvent("_MPinterstitial_ClickedNo" );
    }

    @OnClick
    public void onBuyNow() {
        b();
        AnalyticsTracker.trackEvent("_MPinterstitial_sub_ClickedYes" );
        // The purchase screen starts only after b() and the analytics event.
        MatchTalkPurchaseActivity.start(o());
    }

    @Override
    public void i() {
        // Analytics are flushed before delegating to the superclass.
        AnalyticsTracker.flush();
        super.i();
    }
}
