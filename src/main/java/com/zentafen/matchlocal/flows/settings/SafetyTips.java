/*
 * Shows the safety tips web page in this screen, loading the address held in a string resource.
 * onCreate prepares the toolbar and web view, shows the loading view and starts the load, and the
 * inner web client hides the loading view again when the page finishes. Up and back both call
 * closeScreen.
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
 * Shows the safety tips page in a web view.
 */
public class SafetyTips extends BaseActivity {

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

    AnalyticsTracker2.trackPageView("_SafetyTipsScreen");

    // The bound toolbar becomes the action bar only if none exists yet.
    if (getSupportActionBar() == null) {
      setSupportActionBar(mToolbar);
    }

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDefaultDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    setTitle(R.string.title_activity_safety_tips);

    // These settings let the page run scripts, fit its wide layout to the screen on load and be
    // pinch-zoomed.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setLoadWithOverviewMode(true);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setSupportZoom(true);
    mWebView.getSettings().setBuiltInZoomControls(true);

    mWebView.setWebViewClient(new SafetyTipsWebClient());
    // Building a URL from the resource checks its form; a malformed string skips loadUrl and the
    // exception is ignored.
    try {
      mLoading.setVisibility(View.VISIBLE);
      showLoading(true);
      URL url = new URL(getResources().getString(R.string.safety_tips_url));

      // Lets the AppDynamics runtime record the load before it is issued.
      InstrumentationCallbacks.loadUrlCalled(mWebView);
      mWebView.loadUrl(url.toString());
    } catch (MalformedURLException e) {
      //do nothing
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        // True stops the base handler from also processing the up press.
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    closeScreen();
  }

  private class SafetyTipsWebClient extends MatchWebViewClient {

    @Override
    public void onPageFinished(WebView view, final String url) {
      // Turns off both loading indicators that onCreate turned on before the load.
      InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
      mLoading.setVisibility(View.GONE);
      SafetyTips.this.showLoading(false);
    }

    /**
     * Empty, so nothing happens at page start; loading was already shown before loadUrl.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
  }
}
