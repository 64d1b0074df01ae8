/*
 * Shows the forgot-email page in an in-app web view: onCreate sets the layout, binds the annotated
 * views, installs the toolbar as action bar, enables JavaScript and loads the URL from
 * ConfigProvider. The loading overlay and progress indicator stay visible until the web view
 * client reports the page finished. The toolbar's up button closes the activity.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.config.ConfigProvider;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

public class ForgotEmailActivity extends BaseActivity {
    private static final String TAG = ForgotEmailActivity.class.getSimpleName();

    @BindView(R.id.webView)
    MatchWebView mWebView;

    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_forgot_email);
        // Fills the @BindView fields from the layout just set, so it must follow setContentLayout
        // and precede any use of the toolbar, overlay or web view.
        bindViews();
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mWebView.getSettings()
            .setJavaScriptEnabled(true);
        // The client is installed before loadUrl so its onPageFinished sees this load and hides
        // the overlay.
        mWebView.setWebViewClient(new LoadingWebViewClient());
        mLoading.setVisibility(View.VISIBLE);
        showProgress(true);
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.loadUrlCalled(mWebView);

        mWebView.loadUrl(ConfigProvider.getForgotEmailUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class LoadingWebViewClient extends MatchWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        /**
         * Overridden with an empty body and no super call, so a page start runs none of
         * MatchWebViewClient's handling.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // finish is followed by the superclass call, whose result is returned for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
