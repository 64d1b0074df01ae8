/*
 * Shows a frameless subscription interstitial as a dialog and reports each outcome to analytics.
 * The static show() records in user preferences that the interstitial was shown, then adds a new
 * instance under TAG. onCreateView inflates the layout, binds its click handlers through
 * ButterKnife and starts a page view that onDestroyView ends. Cancelling, the later button and the
 * close button each dismiss and log the same decline event. The buy button dismisses, logs an
 * accept event and asks the hosting activity to start the subscription screen.
 */
package com.zentafen.matchlocal.flows.subscription.matchphone;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class MatchPhoneSubscriptionDialogFragment extends DialogFragment {
    public static final String TAG = MatchPhoneSubscriptionDialogFragment.class.getSimpleName();

    public static void show(FragmentManager fragmentManager) {
        // The shown flag is written before the dialog is added, so it is set whenever this method
        // runs, whatever the user then chooses.
        UserPreferences.markInterstitialShown();
        MatchPhoneSubscriptionDialogFragment interstitial = new MatchPhoneSubscriptionDialogFragment();
        interstitial.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SortTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the window gets its content, which is why it is called
        // before the view is inflated and returned.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_match_phone_subscription_dialog, container);
        ButterKnife.bind(this, view);
        AnalyticsTracker2.trackPageView("_MPinterstitial_Viewed");
        // A transparent window background means only the inflated layout's own drawing shows
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the dialog is cancelled, for instance by the back button, and logged as a
        // decline just like the two dismiss buttons.
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_ClickedNo");
    }

    //region Click Handlers
    @OnClick
    public void onCheckItOutLater() {
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_ClickedNo");
    }

    @OnClick
    public void onClose() {
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_ClickedNo");
    }

    @OnClick
    public void onBuyNow() {
        // The activity cast below assumes the host extends BaseActivity; any other host throws
        // ClassCastException when buy is tapped.
        dismiss();
        AnalyticsTracker2.trackEvent("_MPinterstitial_nonsub_ClickedYes");
        ((BaseActivity) getActivity()).startSubscriptionActivityForResult(313);
    }
    //endregion

    @Override
    public void onDestroyView() {
        AnalyticsTracker2.endPageView();
        super.onDestroyView();
    }
}
