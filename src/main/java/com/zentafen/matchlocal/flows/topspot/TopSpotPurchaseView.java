/*
 * Hosts the web purchase page for a top spot in a WebView and turns page events into activity
 * results. onCreate reads the extras, then builds the page address from the protocol and host of
 * the session base URL plus a fixed offer path with the mobile token, and loads it. Each page
 * start URL and each console message from page scripts is lowercased and checked for success or
 * error substrings. Success sets result 656, clears the cache, tracks the purchase, may show the
 * boost screen and closes. An error URL shows a toast and closes. Back walks the web history while
 * a network is up; otherwise it closes, with the default result or with 657 depending on the
 * over24hours extra.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.boost.BoostFlow;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public class TopSpotPurchaseView extends BaseActivity {
    public static final String TAG = TopSpotPurchaseView.class.getSimpleName();

    /**
     * Filled by TopSpotPurchaseView_ViewBinding, which writes these package-visible fields
     * directly.
     */
    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.match_web_view)
    MatchWebView mWebView;

    private Toolbar        toolbar;

    // flag to indicate that this was started from the >24 hour link
    private boolean over24Hours = false;

    /**
     * Appended to the purchase analytics event name; it is empty when the extra is absent and
     * stays null when the intent has no extras at all.
     */
    private String source;

    /**
     * Same request code 656 as startWithSource, but it puts no SOURCE extra.
     */
    public static void start(Activity caller, boolean over24hours) {
        if(caller != null) {
            Intent intent = new Intent(caller, TopSpotPurchaseView.class);
            intent.putExtra("over24hours", over24hours);
            caller.startActivityForResult(intent, 656);
        }
    }

    public static void startWithSource(Activity caller, boolean over24hours, String source) {
        if(caller != null) {
            Intent intent = new Intent(caller, TopSpotPurchaseView.class);
            intent.putExtra("over24hours", over24hours);
            intent.putExtra("SOURCE", source);
            caller.startActivityForResult(intent, 656);
        }
    }


    /**
     * Web history takes priority only when a network reports connected or available; otherwise a
     * screen started with over24hours takes the default back path, and any other screen closes
     * with result 657.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack() && hasNetworkConnection(this)) {
            mWebView.goBack();
        } else if (over24Hours) {
            super.onBackPressed();
        } else {
            setResult(657);
            finish();
        }
    }

    /**
     * Scans every network the ConnectivityManager reports and returns true on the first one named
     * WIFI or MOBILE that is connected or available; an empty array returns false.
     */
    private boolean hasNetworkConnection(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();

        for (NetworkInfo networkInfo : networkInfoArray){
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")){
                if (networkInfo.isConnected() || networkInfo.isAvailable()){
                    return true;
                }
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")){
                if (networkInfo.isConnected() || networkInfo.isAvailable()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every menu item, not just the up arrow, is handled as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.match_webview);

        if(getSupportActionBar() == null) {
            toolbar = (Toolbar)findViewById(R.id.match_toolbar);
            setSupportActionBar(toolbar);
        }
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The title comes from the boost feature flag.
        setTitle(FeatureFlags.isBoostEnabled() ? R.string.boost : R.string.get_top_spot);

        String url = UserSession.getBaseUrl();
        String token = UserSession.getMobileToken();

        mWebView.setWebViewClient(new PurchaseWebViewClient());
        // Page scripts must run, because their console messages are one of the two success signals
        // checked below.
        mWebView.getSettings().setJavaScriptEnabled(true);

        Intent intent = getIntent();
        // The extras are read before the page loads, so over24Hours and source are set before any
        // page callback fires.
        if(intent != null && intent.getExtras() != null) {
            over24Hours = intent.getExtras().getBoolean("over24hours", false);
            source = intent.getExtras().getString("SOURCE", "");
        }

        try {
            // With no base URL nothing loads, and the loading indicator is never shown.
            if (url != null) {
                URL webViewUrl = new URL(url);
                if (AccountConfig.getSiteCode() != 1){
                    webViewUrl = new URL("https://secure2.intl.site.example");
                }

                // Show loading progress
                mLoading.setVisibility(View.VISIBLE);
                showProgress(true);

                InstrumentationCallbacks.loadUrlCalled(mWebView);
                mWebView.loadUrl(webViewUrl.getProtocol() + "://" + webViewUrl.getHost() + String.format("/subscribe/offers/topspotratecardmobile/?MobileToken=%s", token));

                // Returning true marks each console message as handled; a message that matches a
                // success substring completes the purchase just as a matching URL would.
                mWebView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public boolean onConsoleMessage(ConsoleMessage cm) {
                        AppLogger.debug(TAG, "Message: " + cm.message());
                        AppLogger.debug(TAG, "Source ID: " + cm.sourceId());
                        AppLogger.debug(TAG, "Line Number: " + cm.lineNumber());

                        if (isPurchaseSuccess(cm.message())) {
                            onPurchaseComplete();
                        }
                        return true;
                    }

                });
            }
        } catch (MalformedURLException malformedUrl) {
            AppLogger.error(TAG, "could not parse url");
            malformedUrl.printStackTrace();
        }
    }

    /**
     * Null input becomes the text "null" through the concatenation, and lowercasing makes every
     * substring match case-insensitive; any single match counts as success.
     */
    private boolean isPurchaseSuccess(String url) {
        url = "" + url;
        url = url.toLowerCase();

        boolean result = url.contains("success")
                || url.contains("mobi.site.example/boost")
                || url.contains("purchaseconfirm.aspx?trxid=")
                || url.contains("topspot/?messages=paypalconfirmation")
                || url.contains("login?returnurl=/topspot")
                || url.contains("site.example/login?alf");

        if (result) AppLogger.info(TAG, "Purchase success: " + url);
        return result;
    }

    /**
     * Uses the same normalization as isPurchaseSuccess; onPageStarted checks it only after the
     * success check fails, so a URL that matches both counts as success.
     */
    private boolean isPurchaseError(String url) {
        url = "" + url;
        url = url.toLowerCase();

        boolean result = url.contains("mobi.site.example/user")
                || url.contains("topspot/?messages=paypalerror");

        if (result) AppLogger.debug(TAG, "Purchase error: " + url);
        return result;
    }

    private void onPurchaseComplete() {
        // The result is set before finish, so the caller's onActivityResult receives 656.
        setResult(656);
        mWebView.clearCache(true);
        AnalyticsTracker2.trackEvent("_TopSpot_Purchase_Done" + source);

        // If new experiment is off, start the boost feature
        boolean isBoostChangeEnabled = ExperimentManager.getInstance(MatchApplication.getInstance()).getExperiment(Experiment.BOOST_CHANGES).isEnabled();
        // The boost screen opens after purchase only while the BOOST_CHANGES experiment is off.
        if (!isBoostChangeEnabled) {
            BoostFlow.Companion.showAfterPurchase(this);
        }

        finish();
    }

    private void onPurchaseFailed() {
        Toast.makeText(this, R.string.boost_purchase_error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view is visible, key events go to it, and its return value is passed back.
        if (mWebView.getVisibility() == View.VISIBLE) {
            return mWebView.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Tracked events are flushed before the activity is torn down.
        AnalyticsTracker2.flush();
        super.onDestroy();
    }

    private class PurchaseWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
            AppLogger.verbose(TAG, "onPageFinished()");

            // Hide loading progress
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The indicator is hidden again as each navigation starts, then the new URL is
            // checked, with success tested before error.
            super.onPageStarted(view, url, favicon);
            AppLogger.debug(TAG, "onPageStarted(): " + url);

            // Hide loading progress
            mLoading.setVisibility(View.GONE);
            showProgress(false);

            // Check if purchase is successful
            if (isPurchaseSuccess(url)) {
                onPurchaseComplete();
            } else if (isPurchaseError(url)) {
                onPurchaseFailed();
            }
        }
    }
}
