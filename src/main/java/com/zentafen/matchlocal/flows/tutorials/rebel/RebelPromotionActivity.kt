/*
 * Shows a promotional web page in a web view under a toolbar. The URL comes from string resources,
 * and JavaScript is enabled. A nested web client shows a progress overlay while each page loads
 * and hides it when loading ends. The toolbar's up button steps back through the web history
 * before it leaves the screen. The views are looked up on every access, so they work only after
 * setContentView in onCreate.
 */
package com.zentafen.matchlocal.flows.tutorials.rebel

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient

/**
 * Rebel promotion webactivity
 */
class RebelPromotionActivity : BaseActivity() {

    /**
     * Each getter looks the view up again on every read and throws if the id is missing from the
     * current layout.
     */
    private val match_toolbar get() = requireViewById<Toolbar>(R.id.toolbar)
    private val webView get() = requireViewById<MatchWebView>(R.id.webView)
    private val progressWebView get() = requireViewById<FrameLayout>(R.id.progressWebView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_webview)
        onContentViewSet()
        setSupportActionBar(match_toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayUseLogoEnabled(false)
            it.setTitle(getString(R.string.title_activity_rebel_promo))
        }
        // Settings and the client are applied before the load so that the first page already uses
        // them.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = PromotionWebClient()
        try {
            // Any exception from the instrumentation call or the load is caught and ignored, so
            // the activity stays open.
            InstrumentationCallbacks.loadUrlCalled(webView)
            webView.loadUrl(getString(R.string.rebel_promo_url))
        } catch (e: Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up walks the web history first: after following two links, two presses go back two
            // pages and a third leaves the screen.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                super.onBackPressed()
            }
            // The home branch still returns the superclass result rather than reporting the item
            // as handled itself.
            super.onOptionsItemSelected(item)
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private inner class PromotionWebClient: MatchWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            InstrumentationCallbacks.onPageFinishedCalled(this, view, url)
            // Hides both the overlay and the base activity's progress indicator, undoing what
            // onPageStarted showed for the same load.
            progressWebView.visibility = View.GONE
            setProgressVisible(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressWebView.visibility = View.VISIBLE
            setProgressVisible(true)
        }
    }
}
