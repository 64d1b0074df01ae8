/*
 * Hosts a web-based purchase flow for a profile boost, watching page loads and JavaScript console
 * output for URL fragments that signal success, a one-click confirmation, a return to the app or
 * an error. `onCreate` injects dependencies, reads launch extras and asks the view model for the
 * boost status. Each status it delivers triggers `loadPurchaseUrl`, which picks either a one-click
 * rate card or a host-derived offers page. The web view client and chrome client then route
 * matching URLs into `completePurchase`, `onOneClickViewed`, `finishOnReturn` or
 * `showPurchaseError`. The `oneClickViewed` and `purchaseSucceeded` flags, set along the way,
 * decide the result code on return and whether `onDestroy` records a declined rate card.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.ServerRegion;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.features.FeatureToggles;
import com.zentafen.matchlocal.features.OneClickFeature;
import com.zentafen.matchlocal.flows.boost.viewmodel.TopSpotViewModel;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.WebViewUtils;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.matchlocal.widget.MatchWebView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import java.net.MalformedURLException;
import java.net.URL;

public class TopSpotPurchaseActivity extends BaseActivity {
    public static final String TAG = TopSpotPurchaseActivity.class.getSimpleName();
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    FeatureToggles featureToggles;
    private TopSpotViewModel viewModel;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.match_web_view)
    MatchWebView mWebView;

    /**
     * Set only by a page start carrying the one-click viewed marker; read by `finishOnReturn` and
     * `onDestroy`.
     */
    private boolean oneClickViewed = false;
    private boolean purchaseSucceeded = false;
    private String source;

    /**
     * When true, back navigation falls through to the default behaviour instead of returning
     * result 657.
     */
    private boolean over24Hours = false;

    /**
     * A null activity is ignored silently; the caller's `onActivityResult` sees request code 656.
     */
    public static void start(Activity activity, boolean over24hours) {
        if (activity != null) {
            final Intent intent = new Intent(activity, TopSpotPurchaseActivity.class);
            intent.putExtra("over24hours", over24hours);
            activity.startActivityForResult(intent, 656);
        }
    }

    @Override
    public void onBackPressed() {
        // In-page history is walked first, so back only leaves the screen once the web view has no
        // earlier page or back navigation is disabled.
        if (mWebView != null && mWebView.canGoBack() && WebViewUtils.isBackNavigationEnabled(this)) {
            mWebView.goBack();
        } else if (over24Hours) {
            super.onBackPressed();
        } else {
            setResult(657);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up arrow, is treated as back and reported as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes `super.onCreate` so the injected factory and toggles exist before any
        // base-class setup or fragment restore uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.match_webview);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(TopSpotViewModel.class);

        if(getSupportActionBar() == null){
            setSupportActionBar((Toolbar) findViewById(R.id.match_toolbar));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        setTitle(FeatureFlags.isBoostEnabled() ? R.string.boost : R.string.get_top_spot);
        String currentLoc = UserSession.getBaseUrl();
        String mobileToken = UserSession.getMobileToken();

        mWebView.setWebViewClient(new TopSpotWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        final Intent intent = getIntent();
        if ((intent != null) && (intent.getExtras() != null)) {
            over24Hours = intent.getExtras().getBoolean("over24hours", false);
            // A missing `SOURCE` extra becomes an empty string, but with no extras at all `source`
            // stays null and the analytics event name ends in the text "null".
            source = intent.getExtras().getString("SOURCE", "");
        }

        viewModel.fetchBoostStatus();
        // The observer reloads the page on every status emission, not just the first one.
        viewModel.getBoostStatus().observe(this, boostStatus -> loadPurchaseUrl(mobileToken, currentLoc, boostStatus));
    }

    private void loadPurchaseUrl(String mobileToken, String currentLoc, TopSpotStatus boostStatus) {
        try {
            mLoading.setVisibility(View.VISIBLE);
            setProgressVisible(true);

            // Both eligibility and the feature toggle are required; the resource string is
            // formatted with the token first and the app return URL second.
            if (boostStatus.isOneClickEligible() && featureToggles.getToggle(OneClickFeature.ONE_CLICK_BOOST).isEnabled()) {
                final String rateCardUrl = getString(R.string.boost_one_click_rate_card_url);
                mWebView.loadUrl(String.format(rateCardUrl, mobileToken, "heartly://android/return"));
            } else if (currentLoc != null) {
                URL url = new URL(currentLoc);
                // Any other region is served from the international host
                if (ServerRegion.isInternational()) {
                    url = new URL("https://secure2.intl.heartly.example");
                }

                mWebView.loadUrl(url.getProtocol() + "://" + url.getHost() + String.format("/subscribe/offers/topspotratecardmobile/?MobileToken=%s", mobileToken));
            }

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    AppLogger.debug(TAG, "Message: " + consoleMessage.message());
                    AppLogger.debug(TAG, "Source ID: " + consoleMessage.sourceId());
                    AppLogger.debug(TAG, "Line Number: " + consoleMessage.lineNumber());
                    if (isPurchaseSuccess(consoleMessage.message())) {
                        completePurchase();
                    }

                    // Returning true marks the console message as handled by this client.
                    return true;
                }
            });

        } catch (final MalformedURLException e) {
            AppLogger.error(TAG, "could not parse url");
            e.printStackTrace();
        }
    }

    private boolean isPurchaseSuccess(String message) {
        // Concatenating onto an empty string turns a null message into the text "null", so
        // `toLowerCase` cannot throw.
        message = "" + message;
        final String messageLower = message.toLowerCase();
        // Matching is case-insensitive substring search, so any console line or URL containing
        // "success" anywhere counts as a completed purchase.
        boolean success = messageLower.contains("success")
                || messageLower.contains("mobi.heartly.example/boost")
                || messageLower.contains("purchaseconfirm.aspx?trxid=")
                || messageLower.contains("topspot/?messages=paypalconfirmation")
                || messageLower.contains("login?returnurl=/topspot")
                || messageLower.contains("heartly.example/login?alf");
        if(success) {
            AppLogger.info(TAG, "Purchase success: " + messageLower);
        }

        return success;
    }

    private boolean isOneClickViewed(String url) {
        return url.contains("?boost_purchaseconfirmation_oneclick_viewed");
    }

    private boolean isReturnUrl(String url) {
        return url.contains("heartly://android/return");
    }

    private boolean isPurchaseError(String message) {
        message = "" + message;
        final String messageLower = message.toLowerCase();
        boolean error = messageLower.contains("mobi.heartly.example/user")
                || messageLower.contains("topspot/?messages=paypalerror");
        if (error) {
            AppLogger.debug(TAG, "Purchase error: " + messageLower);
        }

        return error;
    }

    /**
     * Without an earlier one-click viewed page, the screen closes without setting a result or
     * notifying the view model.
     */
    private void finishOnReturn() {
        if (oneClickViewed) {
            setResult(656);
            viewModel.onPurchaseComplete();
        }

        mWebView.clearCache(true);
        finish();
    }

    private void onOneClickViewed() {
        AnalyticsTracker2.trackEvent("_TopSpot_Purchase_Done" + source);
        oneClickViewed = true;
    }

    private void completePurchase() {
        purchaseSucceeded = true;
        setResult(656);
        // The cache is cleared before finishing so a later visit fetches fresh rate-card pages.
        mWebView.clearCache(true);
        AnalyticsTracker2.trackEvent("_TopSpot_Purchase_Done" + source);
        viewModel.onPurchaseComplete();

        finish();
    }

    private void showPurchaseError() {
        Toast.makeText(this, R.string.boost_purchase_error, Toast.LENGTH_LONG).show();
        finish();
    }

    private class TopSpotWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLogger.verbose(TAG, "onPageFinished()");
            // The spinner is hidden on both page start and finish, so it shows only from a load
            // request until the first page begins.
            mLoading.setVisibility(View.GONE);
            setProgressVisible(false);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Drop the query so the mobile token does not end up in the log
            AppLogger.debug(TAG, "onPageStarted(): " + String.valueOf(url).split("\\?")[0]);

            mLoading.setVisibility(View.GONE);
            setProgressVisible(false);

            // The checks run in a fixed order, so a URL matching both a success marker and an
            // error marker is treated as a success.
            if (isPurchaseSuccess(url)) {
                completePurchase();
            } else if (isOneClickViewed(url)) {
                onOneClickViewed();
            } else if (isReturnUrl(url)) {
                finishOnReturn();
            } else if (isPurchaseError(url)) {
                showPurchaseError();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view is visible it receives every key event, bypassing the activity's own
        // key handling.
        if (mWebView.getVisibility() == View.VISIBLE) {
            return mWebView.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the one-click rate card without buying counts as declining it
        if (featureToggles.getToggle(OneClickFeature.ONE_CLICK_BOOST).isEnabled()
                && viewModel.getBoostStatus().getValue() != null && viewModel.getBoostStatus().getValue().isOneClickEligible()
                && !oneClickViewed && !purchaseSucceeded) {
            AnalyticsTracker2.trackEvent("boost_ratecard_nothanks_tapped");
        }

        // Pending analytics are flushed before teardown so the events above are not lost with the
        // activity.
        AnalyticsTracker2.flush();
        super.onDestroy();
    }
}
