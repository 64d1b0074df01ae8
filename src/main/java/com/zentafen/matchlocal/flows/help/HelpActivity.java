/*
 * Shows a help page in a web view, choosing its address from the cached current user or falling
 * back to a string resource. onCreate sets up the toolbar and JavaScript, attaches PageLoadClient,
 * shows the loading overlay and starts the load. saveTimestamp and isWebUrl decide whether the
 * user's value is usable. PageLoadClient hides the overlay when the page finishes.
 */
package com.zentafen.matchlocal.flows.help;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

public class HelpActivity extends MatchActivity {

    private static final String logTag = "HelpActivity";

    @BindView(R.id.webView)
    MatchWebView mWebView;
    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;
    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout2(R.layout.activity_terms_and_conditions);
        initViews();

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PageLoadClient());

        // The value comes from getHeadline; with no cached user it stays null, which saveTimestamp
        // rejects, so the resource URL loads instead.
        String localeSpecificURL = CurrentUserCache.getCurrentUser() != null ?
                CurrentUserCache.getCurrentUser().getHeadline() : null;
        // Fall back to the default terms URL when the user's URL does not fit the current brand
        localeSpecificURL = (saveTimestamp(localeSpecificURL) && !(FeatureToggle.isLatamOrLatino()))  ? localeSpecificURL : getString(R.string.terms_and_conditions_url);
        // The overlay is shown before loadUrl so that it covers the page until onPageFinished
        // hides it.
        mLoading.setVisibility(View.VISIBLE);

        showProgressBar(true);
        mWebView.loadUrl(localeSpecificURL);
    }

    /**
     * Accepts only a web URL that, when a brand toggle is on, contains that brand's lowercase name
     * as a case-sensitive match; the first true toggle in this order decides.
     */
    private boolean saveTimestamp(String url)
    {
        if(null == url) {
            return false;
        }
        if (!isWebUrl(url)) {
            return false;
        }
        if (FeatureToggle.isGEncontros()) {
            return (url.contains("gencontros"));
        } else if (FeatureToggle.isFemme()) {
            return (url.contains("femme"));
        } else if (FeatureToggle.isDivinoAmor()) {
            return (url.contains("divinoamor"));
        } else if (FeatureToggle.isParPerfeito()) {
            return (url.contains("parperfeito"));
        } else {
            // With no brand toggle on, any http or https URL with a host is accepted.
            return true;
        }
    }

    /**
     * Needs an http or https scheme in any letter case and a non-empty host, so a bare path or an
     * ftp address fails.
     */
    private static boolean isWebUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return host != null && !host.isEmpty()
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow steps back through web history first and leaves the screen only when
            // there is none.
            case android.R.id.home: {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            }
        }
        // super still runs for every item, home included, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private class PageLoadClient extends MatchWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Hides both indicators that onCreate turned on.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgressBar(false);
        }

    }
}
