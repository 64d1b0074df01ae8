/*
 * Shows the privacy statement page, whose address comes from a string resource, in a web view with
 * JavaScript enabled, under a toolbar with an up button. onCreate sets the layout, calls
 * initViews, sets up the action bar, and only then attaches LoadingWebViewClient and calls
 * loadUrl. The inner client shares mLoading and showProgressBar with the activity: both are shown
 * when a page starts and hidden when it finishes. The up button walks back through the web view's
 * history before it leaves the screen.
 */
package com.zentafen.matchlocal.flows.settings

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import butterknife.BindView

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.MatchActivity
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient

class MatchPrivacyPolicyActivity : MatchActivity() {

    /**
     * Made the support action bar in onCreate; lateinit, so reading it before it is bound throws.
     */
    @BindView(R.id.toolbar)
    lateinit var mMatchToolbar: Toolbar

    @BindView(R.id.titleTextView)
    lateinit var mTitleTextView: TextView

    @BindView(R.id.webView)
    lateinit var mWebView: MatchWebView

    /**
     * Loading overlay, changed only by LoadingWebViewClient as pages start and finish.
     */
    @BindView(R.id.progressWebView)
    lateinit var mLoading: ViewGroup

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Layout and initViews come first because every lateinit view field is read right after.
        setLayout2(R.layout.activity_match_webview)
        initViews()

        setSupportActionBar(mMatchToolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false)
        }
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.title_activity_privacy_policy))
        }

        mWebView.settings.javaScriptEnabled = true
        // The client is set before loadUrl so that the first onPageStarted already shows the
        // overlay.
        mWebView.webViewClient = LoadingWebViewClient()
        val urlString = resources.getString(R.string.match_privacy_statement_URL)
        try {
            AppLogger.error(TAG, "mWebView.loadUrl: " + urlString)
            mWebView.loadUrl(urlString)
        } catch (e: Exception) {

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up goes back one page when the web view has history. For example, after one followed
            // link, the first tap returns to the policy page and the second leaves the screen.
            android.R.id.home -> if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                super.onBackPressed()
            }
        }
        // Returns the superclass result for every item, home included.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner class so its callbacks can reach the activity's mLoading and showProgressBar.
     */
    private inner class LoadingWebViewClient : MatchWebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            mLoading.visibility = View.GONE
            showProgressBar(false)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            mLoading.visibility = View.VISIBLE
            showProgressBar(true)
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        val TAG = MatchPrivacyPolicyActivity::class.java.simpleName
    }

}
