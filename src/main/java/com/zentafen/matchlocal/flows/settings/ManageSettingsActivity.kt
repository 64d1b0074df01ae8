/*
 * Hosts a WebView that loads an account-management page whose URL and title arrive as intent
 * extras set by start. The mobile token from UserSession is appended as a MobileToken query
 * parameter. SettingsWebViewClient shows the progress bar and loading state while each page loads
 * and hides them when it finishes. Back first steps through the WebView's own history and leaves
 * the activity only when there is none, while the toolbar up button finishes at once.
 */
package com.zentafen.matchlocal.flows.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.widget.MatchWebViewClient
import com.zentafen.matchlocal.databinding.ManageSettingsBinding
import com.zentafen.matchlocal.log.AppLogger

class ManageSettingsActivity : BaseActivity() {

    private val binding: ManageSettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ManageSettingsBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initScreen()

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val actionBar1 = supportActionBar
        actionBar1?.setDisplayShowTitleEnabled(false)

        // Null when the activity is started without the extra, and the title view then shows no
        // text.
        binding.titleText.text = intent?.getStringExtra(EDIT_NAME_TITLE)

        // JavaScript is turned on for the loaded page, which is why onCreate carries the lint
        // suppression.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = SettingsWebViewClient()
        // For a base URL U and token T the page loaded is U?MobileToken=T; the question mark is
        // always added, so U is joined as given.
        val url = intent?.getStringExtra(MANAGE_ACCOUNT_URL) + "?MobileToken=" +
                UserSession.getMobileToken()
        try {
            // The mobile token is kept out of the log.
            AppLogger.e(TAG, "mWebView.loadUrl: ${intent?.getStringExtra(MANAGE_ACCOUNT_URL)}")
            binding.webView.loadUrl(url)
        } catch (initializationError: Exception) {
        }

        // Back is consumed (returns true) and only ACTION_DOWN acts, so each press is handled
        // once and key-up never triggers a second back. Other keys are passed on to the page.
        binding.webView.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        binding.webView.goBack()
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // With no page history left, the superclass back handling runs instead of
                    // going back in the page.
                    super@ManageSettingsActivity.onBackPressed()
                }
            }

            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unlike back, up finishes at once even when the page still has history.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner class so it can reach the activity's binding and setLoadingVisible; every page start
     * and finish, including pages reached by links or by goBack, toggles both indicators.
     */
    private inner class SettingsWebViewClient : MatchWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            binding.progressBar.visibility = View.GONE

            setLoadingVisible(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding.progressBar.visibility = View.VISIBLE

            setLoadingVisible(true)
        }
    }

    companion object {
        private val TAG = ManageSettingsActivity::class.java.simpleName
        private const val EDIT_NAME_TITLE = "edit name title"
        private const val MANAGE_ACCOUNT_URL = "manage account url"

        /**
         * URL and title are resolved to strings here, so the receiving activity reads only string
         * extras; both resource ids must exist or getString throws.
         */
        fun start(activity: Activity, urlResource: Int, titleResource: Int) {
            val intent = Intent(activity, ManageSettingsActivity::class.java)
            intent.putExtra(MANAGE_ACCOUNT_URL, activity.getString(urlResource))
            intent.putExtra(EDIT_NAME_TITLE, activity.getString(titleResource))
            activity.startActivity(intent)
        }
    }
}
