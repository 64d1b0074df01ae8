/*
 * Shows an upsell screen that offers either a discounted or a regular premium upgrade.
 * DiscountUtils.isDiscountEligible() is checked separately for the page-view tag, the percentage
 * label's visibility, the title and the click event. onCreateView fills the text views right after
 * inflateView returns, so those fields must already be bound by then. onResume leaves the screen
 * once the session reports a subscriber, onPause ends the page view started at creation, and the
 * upgrade button opens SubscriptionActivity.
 */
package com.zentafen.matchlocal.flows.discount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DiscountUtils;
import com.zentafen.matchlocal.log.AppLogger;

public class DiscountFragment extends BaseFragment {
    public static final String TAG = DiscountFragment.class.getSimpleName();
    @BindView(R.id.communications_discount_text_1) TextView mCommunicationsDiscountText1;
    @BindView(R.id.communications_discount_text_2) TextView mCommunicationsDiscountText2;
    @BindView(R.id.communications_discount_title) TextView mCommunicationsDiscountTitle;
    @BindView(R.id.discount_25_percent_off) TextView mDiscount25PercentOff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_comm_discount);
        AnalyticsTracker2.trackPageView(DiscountUtils.isDiscountEligible()
                ? "_CommunicationUsersScreen_Discount_Messageview"
                : "_CommunicationUsersScreen_Premium_Messageview");
        // DiscountHandler.getDiscountPercent() is substituted into the resource's format string,
        // and the text is set even when the next line hides the view for ineligible users.
        mDiscount25PercentOff.setText(String.format(getString(R.string.communications_discount_percentage), DiscountHandler.getDiscountPercent()));
        mDiscount25PercentOff.setVisibility(DiscountUtils.isDiscountEligible() ? View.VISIBLE : View.GONE);
        mCommunicationsDiscountTitle.setText(getString(DiscountUtils.isDiscountEligible()
                ? R.string.communications_discount_title
                : R.string.communications_premium_title));
        mCommunicationsDiscountText1.setText(String.format(getString(R.string.communications_discount_text_1),
                UserSession.getUserName()));
        String text2 = getString(R.string.communications_discount_text_2);
        // Html.fromHtml parses the resource as HTML, so markup in it renders as styled text rather
        // than as literal tags.
        mCommunicationsDiscountText2.setText(Html.fromHtml(text2));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so a user who subscribes in SubscriptionActivity and
        // comes back is taken off this screen.
        maybeCloseScreen();
    }

    @Override
    public void onPause() {
        AnalyticsTracker2.endPageView();
        super.onPause();
    }

    private void maybeCloseScreen() {
        if(UserSession.isSubscriber()) {
            // The close is posted to the current thread's message queue instead of running inside
            // onResume, so back navigation happens only after the resume callback has returned.
            new Handler().post(this::closeScreen);
        }
    }

    private void closeScreen() {
        // getActivity() is null once the fragment is detached, and then nothing happens; any
        // exception from onBackPressed is logged and swallowed.
        if(getActivity() != null) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                AppLogger.log(TAG, "getActivity().onBackPressed() failed: " + e.getMessage());
            }
        }
    }

    /**
     * The event records which variant of the screen the tap came from. Unlike
     * SubscriptionDiscountDialog, this method attaches no source or promo extras to the Intent.
     */
    @OnClick(R.id.upgrade_now) public void onUpgradeNowClicked() {
        AnalyticsTracker2.trackEvent(DiscountUtils.isDiscountEligible()
                ? "_CommunicationUsersScreen_Discount_UpgradeNow_Clicked"
                : "_CommunicationUsersScreen_Premium_UpgradeNow_Clicked");
        Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
        startActivity(intent);
    }
}
