/*
 * Shows a six-month upgrade offer in a WebView and confirms the purchase with a receipt dialog.
 * onCreate builds the offer address from the site host, the mobile token and two identifiers, then
 * loads it. The client posts a receipt request when the confirmation page starts. The receipt
 * response tracks the purchase and shows the dialog, and dismissing the dialog finishes the
 * activity.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.IdentifierResolver;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.PurchaseReceipt;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeSixMonthsActivity extends BaseActivity {
    static private final String TAG = UpgradeSixMonthsActivity.class.getSimpleName();

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.rateWebView)
    MatchWebView mWebView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_subscription);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new UpgradeWebViewClient());

        CurrentUser sessionData = UserSession.getSession();

        try {
            // Only the scheme and host of the site URL are kept. A malformed URL skips loading,
            // yet the impression below is still tracked.
            URL profileUrl = new URL(sessionData.getSiteUrl());

            // Both identifiers are sent as query parameters next to the token.
            String trackingId = IdentifierResolver.getTrackingId(this);
            String bannerId = IdentifierResolver.getBannerId(this);

            String url2 = profileUrl.getProtocol() + "://" + profileUrl.getHost() +
                    String.format("/subscribe/upsell/memberUpgrade/?MobileToken=%s&TrackingID=%s&BannerID=%s",
                            sessionData.getMobileToken(), trackingId, bannerId);
            // No indicator is raised here. This address matches neither watched path, so the last
            // branch of onPageStarted shows it.
            mWebView.loadUrl(url2);

            // The mobile token is masked in the log
            AppLogger.info(TAG, profileUrl.getProtocol() + "://" + profileUrl.getHost() +
                    String.format("/subscribe/upsell/memberUpgrade/?MobileToken=%s&TrackingID=%s&BannerID=%s",
                            "***", trackingId, bannerId));

        } catch (MalformedURLException e) {
            // Do nothing
        }

        // Counted once per creation, after the load has been started.
        AnalyticsTracker2.trackScreenView("_UpgradetoSixMonth_RCImpression");
    }


    @Override
    protected void onDestroy() {
        AnalyticsTracker2.clearScreen();
        super.onDestroy();
    }

    // Callback which is used for UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReceiptResponseEvent event) {
        showUpgradeReceipt(event.getResult());
    }

    private void showUpgradeReceipt(final AttributesResult attributesResult) {
        // Tracked as soon as the receipt arrives, before the dialog is built.
        AnalyticsTracker2.trackEvent("_SubscriptionUpgrade_Purchased_FromUpgradetoSixMonthRC_Variant");

        // The result must be a PurchaseReceipt whose details are present.
        PurchaseReceipt receipt = (PurchaseReceipt) attributesResult;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String transactionDate = getString(R.string.transaction_date) + " ";

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        String transactionDateStr = format.format(DateParser.parseDate(receipt.getDetails().getTransactionDate()));

        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setMessage(receipt.getDetails().getMessage() + "\n\n" + transactionDate + " " + transactionDateStr + "\n\n");

        AlertDialog dialog = builder.create();
        // Any dismissal, by OK or otherwise, finishes the activity.
        dialog.setOnDismissListener((d) -> {
            onDialogDismissed(d);
        });
        dialog.show();
    }

    private class UpgradeWebViewClient extends MatchWebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

            // The paths are checked in order and only the first match acts. Neither the subscribe
            // page nor the confirmation page raises the indicator.
            if (url.contains("/subscribe/subscribe2.aspx")) {
                AnalyticsTracker2.trackClick("_UpgradetoSixMonth_UpgradeNow_Clicked");
            } else if (url.contains("/subscribe/subconfirm.aspx")) {
                // The response to this request comes back through onMessageEvent.
                EventBus.getDefault().post(new ReceiptRequestEvent());
            } else {
                mLoading.setVisibility(View.VISIBLE);
                setLoading(true);
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // Hides the indicator after every page, matching the last branch of onPageStarted that
            // raised it.
            mLoading.setVisibility(View.GONE);
            setLoading(false);
        }
    }

    private void onDialogDismissed(final DialogInterface dialog) {
        finish();
    }
}
