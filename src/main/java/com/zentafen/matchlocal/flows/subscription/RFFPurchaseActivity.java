/*
 * Shows a reply-for-free rate card in a WebView and carries a finished purchase through the event
 * bus. onCreate loads the offer page, and the inner client posts a receipt request when the
 * confirmation page starts. The receipt response opens a dialog. Dismissing it stores the flag,
 * posts status and user requests, and the user response then closes the activity. Each step starts
 * only after the one before it.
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
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.PurchaseReceipt;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.SubscriptionStatusEvent;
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

public class RFFPurchaseActivity extends BaseActivity {
    private static final String TAG = "RFFPurchaseActivity";

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.rateWebView)
    MatchWebView mWebView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_subscription);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new RffWebViewClient());

        // Assumes a session exists. Only the scheme and host of its site URL are kept, and that
        // URL's own path and query are dropped.
        CurrentUser sessionData = UserSession.getSession();

        try {
            URL profileUrl = new URL(sessionData.getSiteUrl());

            // The indicator is shown only after the site URL parses, so a malformed URL leaves an
            // empty page with no indicator.
            mLoading.setVisibility(View.VISIBLE);
            setLoading(true);

            // The mobiret parameter names the same confirmation path that RffWebViewClient watches
            // for, where it arrives with a trxid query.
            String url2 = profileUrl.getProtocol() + "://" + profileUrl.getHost() +
                    String.format("/subscribe/offers/replyforfreeratecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s",
                    sessionData.getMobileToken());
            mWebView.loadUrl(url2);

            // The mobile token is masked in the log
            AppLogger.debug(TAG, profileUrl.getProtocol() + "://" + profileUrl.getHost() +
                    String.format("/subscribe/offers/replyforfreeratecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s",
                            "***"));

        } catch (MalformedURLException e) {
            // Do nothing
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracked on each resume, so coming back to the activity counts another view.
        AnalyticsTracker2.trackScreenView("_RffScreen_RateCardViewed");
    }

    // Callback which is used for UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReceiptResponseEvent event) {
        AppLogger.info(TAG, "ReceiptResponseEvent");
        // showReceiptDialog casts the result, so it must be a PurchaseReceipt whose details are
        // present.
        showReceiptDialog(event.getResult());
    }

    // Callback which is used for UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UserResponseEvent event) {
        AppLogger.info(TAG, "UserResponseEvent");
        // Any user response delivered while this activity listens closes it. completePurchase
        // posts the request that normally leads here.
        finish();
    }

    private class RffWebViewClient extends MatchWebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // Only a confirmation URL carrying a trxid query posts the receipt request, and it
            // fires as the page starts.
            if (url.contains("subscribe/purchaseconfirm.aspx?trxid=")) {
                EventBus.getDefault().post(new ReceiptRequestEvent());
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // This client never shows the indicator again, so after the first page it stays
            // hidden.
            mLoading.setVisibility(View.GONE);
            setLoading(false);
        }
    }

    /**
     * A failure while storing the flag or posting the status is swallowed, so the analytics event
     * and the user request still go out.
     */
    private void completePurchase() {
        try {
            // The flag is stored before the status event, so subscribers that read it see the new
            // value.
            SharedPrefsManager.getInstance(this).putBoolean("RFF_STATUS", false);
            EventBus.getDefault().post(new SubscriptionStatusEvent());
        } catch (Exception e) {

        }

        AnalyticsTracker2.trackEvent("rffscreen_subscriptionsuccess");
        EventBus.getDefault().post(new UserRequestEvent());
    }

    private void showReceiptDialog(final AttributesResult attributesResult) {
        PurchaseReceipt receipt = (PurchaseReceipt) attributesResult;

        AlertDialog.Builder builder = new AlertDialog.Builder(RFFPurchaseActivity.this);
        String transactionDate = getString(R.string.transaction_date) + " ";

        // Two-digit month, two-digit day and four-digit year, in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        String transactionDateStr = format.format(DateParser.parseDate(receipt.getDetails().getTransactionDate()));

        builder.setPositiveButton(RFFPurchaseActivity.this.getString(R.string.ok), null);
        builder.setMessage(receipt.getDetails().getMessage() + "\n\n" + transactionDate + " " + transactionDateStr + "\n\n");

        AlertDialog dialog = builder.create();
        // OK has no listener of its own, so both OK and back lead through this listener to
        // completePurchase.
        dialog.setOnDismissListener((d) -> {
            onDialogDismissed(d);
        });
        dialog.show();
    }

    private void onDialogDismissed(final DialogInterface dialog) {
        completePurchase();
    }
}
