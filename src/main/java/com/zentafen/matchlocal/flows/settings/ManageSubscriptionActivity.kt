/*
 * Shows a subscription-management web page in a WebView under a toolbar, appending the session's
 * mobile token to the page URL as a query parameter. The inner page client shows the loading
 * overlay when each page starts and hides it when the page finishes. It also sets resignConfirmed
 * once a finished page URL contains "resignconf.aspx". The hardware back key and the toolbar up
 * button both read that flag, and when it is set they return result code 2 with the launching
 * intent before the activity closes.
 */
package com.zentafen.matchlocal.flows.settings

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient

class ManageSubscriptionActivity : BaseActivity() {

    @BindView(R.id.progressWebView)
    lateinit var mLoading: ViewGroup

    @BindView(R.id.webView)
    lateinit var mWebView: MatchWebView

    @BindView(R.id.toolbar)
    lateinit var mMatchToolbar: Toolbar

    @BindView(R.id.titleTextView)
    lateinit var mTitleTextView: TextView

    /**
     * Set only by PageLoadClient.onPageFinished and never reset, so after the resignation page has
     * loaded, every later exit through back or up reports code 2.
     */
    var resignConfirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_match_webview_toolbar)
        bindViews()
        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        mTitleTextView.text = getString(R.string.title_activity_manage_subscription)

        val ws = mWebView.settings
        ws.javaScriptEnabled = true
        // The client is attached before loadUrl so that the first onPageStarted already shows the
        // overlay.
        mWebView.setWebViewClient(PageLoadClient())

        val URL = resources.getString(R.string.match_manage_subscription_URL) + "?MobileToken=" + UserSession.getMobileToken()
        try {
            // the mobile token is kept out of the log
            AppLogger.debug(TAG, "mWebView.loadUrl: " + URL.substringBefore("?MobileToken="))
            // Notifies the AppDynamics agent about the load before the WebView starts it.
            InstrumentationCallbacks.loadUrlCalled(mWebView)
            mWebView.loadUrl(URL)
        } catch (ex: Exception) {
            // a failed load is ignored
        }

        // Returns true for every back-key event, both down and up, so the WebView's own back
        // handling never runs, while other keys return false and pass through.
        mWebView.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                when (keyCode) {
                    // Walking back through the page history takes priority, so the activity only
                    // closes once the history is empty.
                    KeyEvent.KEYCODE_BACK -> if (mWebView.canGoBack() && event.action == KeyEvent.ACTION_DOWN) {
                        mWebView.goBack()
                        return@OnKeyListener true
                    }
                }

                // When there is no history left, a confirmed resignation sets code 2 and finishes,
                // and onBackPressed runs afterwards in both cases.
                if (resignConfirmed) {
                    // report the resignation to the caller
                    setResult(2, intent)
                    this@ManageSubscriptionActivity.finish()
                }
                super@ManageSubscriptionActivity.onBackPressed()
            }
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    /**
     * Unlike the back key, up with page history present closes the activity at once instead of
     * stepping back, and super's result is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                if (mWebView.canGoBack()) {
                    if (resignConfirmed) {
                        setResult(2, intent)
                    }
                    this.finish()
                } else {
                    if (resignConfirmed) {
                        setResult(2, intent)
                        this.finish()
                    }
                    super.onBackPressed()
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class PageLoadClient : MatchWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            InstrumentationCallbacks.onPageFinishedCalled(this, view, url)
            // This is a substring match, so any finished URL carrying this page name, including
            // with query parameters, confirms the resignation.
            if (url != null && url.contains("resignconf.aspx")) {
                resignConfirmed = true
            }
            mLoading.visibility = View.GONE
            this@ManageSubscriptionActivity.setLoading(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            mLoading.visibility = View.VISIBLE
            this@ManageSubscriptionActivity.setLoading(true)
        }
    }

    companion object {
        private val TAG = ManageSubscriptionActivity::class.java.simpleName
    }
}
