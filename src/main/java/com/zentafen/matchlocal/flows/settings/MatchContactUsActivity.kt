/*
 * Shows the contact-us page in a MatchWebView under a toolbar with its own title view. JavaScript
 * is turned on, and a loading overlay shows while each page loads. The up button steps back
 * through the web history before it leaves the screen.
 */
package com.zentafen.matchlocal.flows.settings

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.MatchActivity
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient

/**
 * The "contact us" web page, opened from the terms-update notice.
 */
class MatchContactUsActivity : MatchActivity() {

    /**
     * These lateinit views are filled by MatchContactUsActivity_ViewBinding. Reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.toolbar)
    lateinit var mMatchToolbar: Toolbar

    @BindView(R.id.titleTextView)
    lateinit var mTitleTextView: TextView

    @BindView(R.id.webView)
    lateinit var mWebView: MatchWebView

    @BindView(R.id.progressWebView)
    lateinit var mLoading: ViewGroup

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout2(R.layout.activity_match_webview)

        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's own title is turned off, so only mTitleTextView shows the title.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mTitleTextView.text = getString(R.string.title_activity_contact_us)

        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = object : MatchWebViewClient() {
            // Each page start shows the overlay, including a link followed inside the view, and
            // each page finish hides it again.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                mLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                mLoading.visibility = View.GONE
            }
        }
        mWebView.loadUrl(getString(R.string.match_contact_us_URL))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // While web history exists, up goes back one page. The screen closes only from the
            // first page. Returning true marks the item as handled.
            if (mWebView.canGoBack()) mWebView.goBack() else finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
