/*
 * Shows the cookie policy web page inside this screen, taking its address from a string resource.
 * onCreate sets up the toolbar and web view settings, shows the loading view and starts the load,
 * and the inner web client hides the loading view once the page finishes. The home button and the
 * back key both end in closeScreen.
 */
package com.zentafen.matchlocal.flows.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the cookie policy page in a web view.
 */
public class CookiePolicy extends BaseActivity {

  @BindView(R.id.progressWebView)
  ViewGroup mLoading;

  @BindView(R.id.webView)
  MatchWebView mWebView;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.titleTextView)
  TextView mTitleTextView;

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.match_webview);

    AnalyticsTracker2.trackPageView("_CookiePolicyScreen");

    // Installs the bound toolbar only when no action bar exists yet, so one that is already set is
    // kept.
    if (getSupportActionBar() == null) {
      setSupportActionBar(mToolbar);
    }

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDefaultDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    setTitle(R.string.title_activity_cookie_policy);

    // JavaScript, overview fit, wide viewport and pinch zoom let the page run its scripts, lay out
    // at its own width and be zoomed by the user.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setLoadWithOverviewMode(true);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setSupportZoom(true);
    mWebView.getSettings().setBuiltInZoomControls(true);

    mWebView.setWebViewClient(new CookiePolicyWebClient());
    // Parsing the resource string through URL checks its form; a malformed address skips loadUrl
    // and the exception is swallowed.
    try {
      mLoading.setVisibility(View.VISIBLE);
      showLoading(true);
      URL url = new URL(getResources().getString(R.string.cookie_policy_url));

      // Reports the load to the AppDynamics runtime just before it starts.
      InstrumentationCallbacks.loadUrlCalled(mWebView);
      mWebView.loadUrl(url.toString());
    } catch (MalformedURLException e) {
      //do nothing
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Returning true marks the up arrow as handled, so the base class does not act on it as
      // well.
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    closeScreen();
  }

  private class CookiePolicyWebClient extends MatchWebViewClient {

    @Override
    public void onPageFinished(WebView view, final String url) {
      // Hides both the bound loading view and the base class's loading state, both of which
      // onCreate switched on before the load.
      InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
      mLoading.setVisibility(View.GONE);
      CookiePolicy.this.showLoading(false);
    }

    /**
     * Does nothing at page start, because loading is already shown before loadUrl.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
  }
}
