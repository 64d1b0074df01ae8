/*
 * Shows a dialog offering the MatchTalk purchase. show records in preferences that the tutorial
 * was shown, then displays a fresh instance with no arguments. The view is inflated from the phone
 * tutorial layout and logs a page view. Cancelling or choosing later logs the same decline event,
 * while buying logs an acceptance event before starting the purchase activity.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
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
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class MatchPhoneTutorialDialogFragment extends DialogFragment {

    public static final String TAG = MatchPhoneTutorialDialogFragment.class.getSimpleName();

    public static void show(final FragmentManager fragmentManager) {
        // The shown flag is stored before the dialog is created, so it is set whether or not the
        // user responds.
        AppPreferences.setMatchPhoneTutorialShown();
        MatchPhoneTutorialDialogFragment d = new MatchPhoneTutorialDialogFragment();
        d.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same frameless SortTheme style as the MatchMe tutorial dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SortTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Title removal must be requested before the dialog receives content, so it comes before
        // the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.fragment_match_phone_tutorial, container);
        ButterKnife.bind(this, rootView);

        AnalyticsTracker2.trackPageView("_MPinterstitial_Viewed");

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or outside touch counts as a decline in analytics, the same as the later
        // button.
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_ClickedNo" );
    }

    @OnClick(R.id.match_phone_tutorial_check_out_later)
    public void onCheckItOutLater() {
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_ClickedNo" );
    }

    @OnClick(R.id.match_phone_tutorial_buy_now)
    public void onBuyNow() {
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_sub_ClickedYes" );
        // The purchase screen starts only after dismiss() and the analytics event.
        MatchTalkPurchaseActivity.start(getActivity());
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker2.flush();
        super.onDestroy();
    }
}
