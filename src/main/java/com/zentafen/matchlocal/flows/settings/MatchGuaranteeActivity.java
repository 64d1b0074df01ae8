/*
 * Shows the signed-in user's guarantee progress page in a web view. onCreate builds the page
 * address from the protocol and host of the cached user's site URL plus a path carrying the mobile
 * token, then shows the loading view and starts the load. The inner web view client hides the
 * loading view and progress bar when a page finishes. The toolbar up arrow steps back through the
 * web history before leaving the screen, and leaving discards changes and finishes.
 */
package com.zentafen.matchlocal.flows.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public class MatchGuaranteeActivity extends MatchActivity {

    private static final String LOG_TAG = "MatchGuaranteeActivity";
    @BindView(R.id.webView) MatchWebView mWebView;

    @BindView(R.id.progressWebView) ViewGroup mLoading;
    @BindView(R.id.match_toolbar) Toolbar mMatchToolbar;

    /**
     * The %s receives the mobile token; the path is appended right after the host, so any port or
     * path in the site URL is dropped.
     */
    String progressUrlFormat = "/guarantee/progress.aspx?MobileToken=%s";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_match_webview);

        initViews();

        AnalyticsTracker2.trackNewViewEvent("_MatchGuaranteeScreen");

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }
        setTitle(getResources().getString(R.string.text_match_guarantee));

        // Enabling JavaScript is what the SetJavaScriptEnabled suppression on onCreate covers.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new GuaranteeWebViewClient());

        CurrentUser user =  CurrentUserCache.getCurrentUser();

        URL url;
        try {
            // A malformed or unparsable site URL shows a short message. No page is loaded and
            // the loading view is never shown.
            url = new URL(user.getSiteUrl());

            if (url != null) {
                String progressUrl = url.getProtocol() + "://" + url.getHost() + String.format(progressUrlFormat, user.getMobileToken());

                try {
                    mLoading.setVisibility(View.VISIBLE);
                    showProgressBar(true);
                    mWebView.loadUrl(progressUrl);
                    // The progress URL carries the mobile token, so only the host is logged.
                    AppLogger.debug(LOG_TAG, url.getProtocol() + "://" + url.getHost());
                } catch (Exception e) {
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load this page.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker2.popViewId();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up moves back through the web view's history while there is any, and leaves the
                // screen only from the first page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        discardChangesAndFinish();
    }

    /**
     * onPageFinished runs for every page the web view completes and hides the loading view each
     * time, while onPageStarted does nothing, so later navigations inside the page never show the
     * loading view again.
     */
    private class GuaranteeWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgressBar(false);
        }
    }
}
