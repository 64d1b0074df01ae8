/*
 * Shows the subscription rate card in a WebView and turns a completed web purchase into an
 * app-wide refresh. onCreate picks the address by site type, adds a promo id and loads it. The
 * client posts receipt and refresh requests when the confirmation path starts. Dismissing the
 * receipt dialog sets subscriptionPending and asks for a fresh user. Only then does the user
 * response post the refresh events, set RESULT_OK and leave through exitFlow, which goes to SMS
 * verification, the landing screen or back.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.PurchaseReceipt;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.AccountStateEvent;
import com.zentafen.matchlocal.events.FeatureStateEvent;
import com.zentafen.matchlocal.events.NotificationStateEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileRefreshEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.events.SessionResetEvent;
import com.zentafen.matchlocal.events.SessionStateEvent;
import com.zentafen.matchlocal.events.StackRefreshEvent;
import com.zentafen.matchlocal.events.SubscriptionRefreshEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.messaging.MessagingRefreshEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.sms2fa.SMSVerificationActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.util.AnalyticsHelper;
import com.zentafen.matchlocal.util.EventDispatcher;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.util.FunnelTracker;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionActivity extends BaseActivity {
    static final private String TAG = SubscriptionActivity.class.getSimpleName();

    /**
     * When true, the exit goes through the landing screen and the onboarding screen name is
     * tracked.
     */
    private boolean onboarding;

    /**
     * When present, this value is appended to the success analytics event name.
     */
    private String subscribeSource;

    /**
     * When true, a received receipt stores just_subscribed in preferences.
     */
    private boolean fromPostLikeNudge;

    /**
     * Defaults to true when the extra is absent. It is passed to both the stack refresh and the
     * subscription refresh events.
     */
    private boolean stackRefresh;

    @Inject
    FunnelTracker funnelTracker;

    @Inject
    Preferences preferences;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.rateWebView)
    MatchWebView mWebView;

    /**
     * Becomes true only in requestUserRefresh. User responses that arrive earlier save the user
     * but do not close the flow.
     */
    private boolean subscriptionPending = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_subscription);

        String promoId = getIntent().getStringExtra("promoid");
        onboarding = getIntent().getBooleanExtra("onboarding", false);
        subscribeSource = getIntent().getStringExtra("SUBSCRIBE_SOURCE");
        fromPostLikeNudge = getIntent().getBooleanExtra("KEY_EXTRA_IS_FROM_POST_LIKE_NUDGE", false);
        stackRefresh = getIntent().getBooleanExtra("KEY_STACK_REFRESH", true);

        int type = AccountConfig.getSiteType();

        String url;
        // Only site type 1 may reuse a URL held by the session. Type 1 with a stored URL loads
        // that URL. Type 1 without one, or any other type, builds the URL from the type and the
        // mobile token.
        if (type == 1) {
            url = UserSession.getSubscriptionUrl();
        } else {
            url = null;
        }

        if (type != 1 || url == null) {
            url = SubscriptionUrls.getSubscribeUrl(type, UserSession.getMobileToken(), getApplicationContext());
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SubscriptionWebViewClient());

        CurrentUser sessionData = UserSession.getSession();
        // An explicit promoid extra wins. The session's promo id is the fallback, and a null
        // session leaves the value empty.
        if (TextUtils.isEmpty(promoId)) {
            if (sessionData != null) {
                promoId = sessionData.getPromoId();
            }
        }

        if (!TextUtils.isEmpty(promoId)) {
            // It is joined with an ampersand, so the base URL must already carry a query string.
            url = url + "&promoid=" + promoId;
        }

        AppLogger.debug(TAG, "mWebView.loadUrl: " + url);

        // onPageStarted raises the indicator again for later pages, and onPageFinished hides it.
        mLoading.setVisibility(View.VISIBLE);
        setLoading(true);
        mWebView.loadUrl(url);

        if (onboarding) {
            AnalyticsTracker2.trackScreenView("_New_Onboarding_Seek_RateCard_Viewed");
        } else {
            AnalyticsTracker2.trackScreenView("_SubscriptionScreen_RateCardViewed");
        }
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker2.clearScreen();
        super.onDestroy();
    }

    // Send request to load new UserModel
    private void requestUserRefresh() {
        subscriptionPending = true; // Subscription was done on web
        // Requests both the user and the G4 profile for the current user id, then calls dispatch.
        // The resulting UserResponseEvent continues in onMessageEvent.
        EventBus.getDefault().post(new UserRequestEvent());
        EventBus.getDefault().post(new ProfileG4RequestEvent(UserSession.getUserId()));
        EventDispatcher.INSTANCE.dispatch();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first, and the flow exits only once there is no page to
        // return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            exitFlow();
        }
    }

    // Do final exit at this point
    private void exitFlow() {
        // Verification comes first when it is enabled, the session needs it and the phone is
        // unverified, and either this is onboarding or the screen was never shown. Outside
        // onboarding, once the screen has been shown, the flow just finishes.
        if (AccountConfig.isSmsVerificationEnabled() && UserSession.needsSmsVerification() && !UserPreferences
                .isPhoneVerified() && (onboarding || !UserPreferences.wasSmsVerificationShown())) {
            finish();
            // finish runs before the start, so this activity does not stay beneath verification.
            // Onboarding picks the Onboarding mode.
            SMSVerificationActivity.start(this, onboarding ? SMSVerificationActivity.SMSVerificationMode.Onboarding : SMSVerificationActivity.SMSVerificationMode.Standard);
        } else if (onboarding) {
            openLanding();
        } else {
            finish();
        }
    }

    private void openLanding() {
        // Requests the profile and marks onboarding done before opening LandingActivity.
        // SINGLE_TOP reuses a landing instance already on top.
        EventBus.getDefault().post(new ProfileRequestEvent(UserSession.getUserId()));
        UserPreferences.setOnboardingFinished(true);
        Intent intent = new Intent();
        intent.setClass(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    // Callback which is used for UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UserResponseEvent event) {
        // A user that arrives is saved even when no purchase is pending.
        if (event != null && event.getUser() != null) {
            UserSession.saveUser(event.getUser());
        }

        // Need to check status below
        if (!subscriptionPending) {
            return; // No pending request
        }

        // Messaging and session reset are normal events. The rest are sticky, so subscribers that
        // register later still get the latest of each.
        EventBus.getDefault().post(new MessagingRefreshEvent(0, true));
        EventBus.getDefault().post(new SessionResetEvent());
        EventBus.getDefault().postSticky(new StackRefreshEvent(stackRefresh));

        EventBus.getDefault().postSticky(new ProfileRefreshEvent(true));
        EventBus.getDefault().postSticky(new FeatureStateEvent(true));
        EventBus.getDefault().postSticky(new NotificationStateEvent(true));
        EventBus.getDefault().postSticky(new AccountStateEvent(true));
        EventBus.getDefault().postSticky(new SessionStateEvent(true));

        AnalyticsHelper.refreshAfterPurchase();
        AnalyticsHelper.resetAfterPurchase();

        // RESULT_OK is set before exitFlow finishes, so the caller sees the success.
        setResult(RESULT_OK);

        exitFlow();
    }

    // Callback which is used for UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReceiptResponseEvent event) {
        // fromPostLikeNudge only adds the just_subscribed flag, and the dialog shows either way.
        UserSession.onReceiptReceived();
        showReceiptDialog(event.getResult());

        if (fromPostLikeNudge) {
            preferences.putBoolean("just_subscribed", true);
        }
    }

    private class SubscriptionWebViewClient extends MatchWebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

            // On Subscribe button click
            if (url.contains("subscribe2.aspx")) {
                AnalyticsTracker2.trackClick("_New_Onboarding_Seek_RateCard_Continue");
            }

            // Check if subscription completed successfully
            if (url.contains(UserSession.getPurchaseConfirmPath())) {
                EventBus.getDefault().post(new ReceiptRequestEvent());
                EventBus.getDefault().post(new SubscriptionRefreshEvent(stackRefresh));

                SharedPrefsManager.getInstance(SubscriptionActivity.this)
                        .putString("KEY_MATCH_SUBSCRIPTION_TIMESTAMP", java.time.Instant.now().toString());
            } else {
                mLoading.setVisibility(View.VISIBLE);
                setLoading(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Returning false lets the WebView load every URL itself, so each navigation passes
            // through onPageStarted.
            return false;
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            mLoading.setVisibility(View.GONE);
            setLoading(false);
        }
    }

    private void showReceiptDialog(final AttributesResult attributesResult) {
        // The result must be a PurchaseReceipt with details, and both dates must parse for the
        // message to be built.
        PurchaseReceipt receipt = (PurchaseReceipt) attributesResult;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String confirmationNum = getString(R.string.confirmation_number) + " ";
        String transactionDate = getString(R.string.transaction_date) + " ";
        String paidThrough = getString(R.string.currently_paid_through) + " ";

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        String transactionDateStr = format.format(DateParser.parseDate(receipt.getDetails().getTransactionDate()));
        String paidThroughDateStr = format.format(DateParser.parseDate(receipt.getDetails().getPaidThroughDate()));

        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setMessage(receipt.getDetails().getMessage() + "\n\n" + confirmationNum + " " + receipt.getDetails().getConfirmationNumber() + "\n\n" + transactionDate + " " + transactionDateStr + "\n\n" + paidThrough + " " + paidThroughDateStr);

        AlertDialog dialog = builder.create();
        // OK has no listener of its own, so every dismissal reaches requestUserRefresh.
        dialog.setOnDismissListener((d) -> onDialogDismissed(d));
        dialog.show();

        // Tracked when the dialog is shown, not when it is dismissed. A subscribeSource of profile
        // gives subscriptionscreen_subscriptionsuccess_profile.
        funnelTracker.track("subscription_successful");

        if (subscribeSource == null) {
            AnalyticsTracker2.trackEvent("subscriptionscreen_subscriptionsuccess");
        } else {
            AnalyticsTracker2.trackEvent("subscriptionscreen_subscriptionsuccess_" + subscribeSource);
        }
    }

    private void onDialogDismissed(final DialogInterface dialog) {
        requestUserRefresh();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Only these two values are saved. The other flags are read from the intent again in
        // onCreate.
        outState.putBoolean("onboarding", onboarding);
        outState.putString("SUBSCRIBE_SOURCE", subscribeSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Both values come from the launching intent's extras, so they match what onCreate read.
        onboarding = getIntent().getBooleanExtra("onboarding", false);
        subscribeSource = getIntent().getStringExtra("SUBSCRIBE_SOURCE");
    }
}
