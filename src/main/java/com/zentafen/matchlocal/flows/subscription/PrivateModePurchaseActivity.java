/*
 * Shows the private mode rate card in a WebView and turns the purchase confirmation into a success
 * dialog. launch starts the screen for a result only when the feature flag is on. onCreate loads
 * the offer page built from the session site's scheme and host, a return path to the confirmation
 * page and the mobile token. When a confirmation URL starts loading, the web client posts
 * ReceiptRequestEvent. A ReceiptResponseEvent delivered on the main thread then marks the user as
 * a subscriber, posts SubscriptionSuccessEvent and shows the receipt. Dismissing that dialog
 * finishes with RESULT_OK.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.PurchaseReceipt;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.events.SubscriptionSuccessEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateModePurchaseActivity extends BaseActivity {
    private static final String LOG_TAG = PrivateModePurchaseActivity.class.getSimpleName();

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.rateWebView)
    MatchWebView mWebView;

    public static void launch(Context context) {
        // With the flag off nothing is started, so the caller never gets a result; the context
        // must be an Activity for the cast below.
        if (FeatureFlags.isPrivateModeEnabled()) {
            Intent intent = new Intent(context, PrivateModePurchaseActivity.class);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @SuppressWarnings("FieldCanBeLocal")
    private static final int REQUEST_CODE = 722;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_subscription);

        // Tracked before the site URL is parsed, so the page view is recorded even when that parse
        // fails; onDestroy ends it.
        AnalyticsTracker2.trackPageView("_PrivateModeScreen_RateCardViewed");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PrivateModeWebClient());

        CurrentUser mobileSession = UserSession.getSession();
        try {
            URL url = new URL(mobileSession.getSiteUrl());
            mLoading.setVisibility(View.VISIBLE);
            showLoading(true);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.loadUrlCalled(mWebView);
            // The return-path parameter points the offer page back at the confirmation page that
            // onPageStarted watches for; only the scheme and host of the site URL are kept.
            mWebView.loadUrl(url.getProtocol() + "://" + url.getHost() +
                    String.format("/subscribe/offers/privatemoderatecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s", mobileSession.getMobileToken()));
            AppLogger.verbose(LOG_TAG, url.getProtocol() + "://" + url.getHost() +
                    "/subscribe/offers/privatemoderatecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx");
        } catch (MalformedURLException e) {
        }
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker2.endPageView();
        super.onDestroy();
    }

    private class PrivateModeWebClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.onPageFinishedCalled(this, webView, s);
            // Hides both the local loading view and the base activity's indicator when any page
            // finishes.
            mLoading.setVisibility(View.GONE);
            showLoading(false);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap favIcon) {
            AppLogger.warn(LOG_TAG, "onPageStarted(): " + s);
            // There is no flag here, so every start of a matching URL posts a new receipt request;
            // a confirmation page that starts loading twice posts two.
            if(s.contains("subscribe/purchaseconfirm.aspx?trxid=") || s.contains("dating.example/subscribe/purchaseconfirm.aspx")) {
                EventBus.getDefault().post(new ReceiptRequestEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiptResponseEvent event) {
        AppLogger.debug(LOG_TAG, "ReceiptResponseEvent");
        showSubscriptionSuccessDialog(event.getResult());
    }

    private void showSubscriptionSuccessDialog(AttributesResult result) {
        AppLogger.debug(LOG_TAG, "showSubscriptionSuccessDialog");
        // The subscriber mark, subscription type 2 and the success event are all applied before
        // the receipt is read, so they take effect even if the cast below throws.
        UserPreferences.markAsSubscriber();
        UserPreferences.setSubscriptionType(2);
        EventBus.getDefault().post(new SubscriptionSuccessEvent());
        // The result must be a PurchaseReceipt, or this cast throws ClassCastException.
        PurchaseReceipt purchaseReceipt = (PurchaseReceipt) result;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String transactionDate = getString(R.string.transaction_date) + " ";
        SimpleDateFormat transactionDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = transactionDateFormat.format(DateParser.parseDate(purchaseReceipt.getReceipt().getTransactionDate()));

        builder.setPositiveButton(getString(R.string.ok), null);
        // The message is the receipt text, a blank line, the label and the date formatted as
        // month/day/year, followed by two trailing line breaks.
        builder.setMessage(purchaseReceipt.getReceipt().getMessage() + "\n\n" + transactionDate + " " + formattedDate + "\n\n");
        AlertDialog alertDialog = builder.create();
        // Any way of closing the dialog ends the screen with RESULT_OK.
        alertDialog.setOnDismissListener(this::onSuccessDialogDismissed);
        alertDialog.show();
    }

    private void onSuccessDialogDismissed(DialogInterface dialog) {
        // Delivered to the activity that used launch, under REQUEST_CODE.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
