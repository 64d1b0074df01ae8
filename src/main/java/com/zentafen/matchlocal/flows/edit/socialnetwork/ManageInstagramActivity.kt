/*
 * Shows a WebView for Instagram authorisation that is driven by EditInstagramViewModel. When the
 * view model publishes an auth page URL, the page is loaded with JavaScript on and with a client
 * that hands each URL navigation to the view model's handleUrl. The view model then reports back
 * through its state: a page URL to load next and, once finished, a flag that closes the screen.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.databinding.ActivityManageInstagramBinding
import com.zentafen.matchlocal.flows.edit.EditInstagramViewModel
import com.zentafen.matchlocal.widget.MatchWebViewClient

/**
 * Simple Activity display a WebView that performs an instagram authorisation and returns the result
 * to the calling activity.
 */
class ManageInstagramActivity : SocialNetworkBaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityManageInstagramBinding.inflate(layoutInflater)
    }

    private val viewModel: EditInstagramViewModel by viewModels()

    /**
     * Returning true from handleUrl stops the WebView from loading that URL itself, leaving the
     * view model to act on it.
     */
    private class InstagramAuthWebViewClient(private val viewModel: EditInstagramViewModel) : MatchWebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, authorizationUrl: String?): Boolean {
            return viewModel.handleUrl(authorizationUrl)
        }
    }

    /**
     * Fills the instagram_url_auth template with four values in this order: the client id, the
     * given URL, the two requested scopes and the literal "code".
     */
    private fun buildAuthUrl(url: String) =
        getString(
            R.string.instagram_url_auth,
            getString(R.string.facebook_client_id), url, "user_profile,user_media", "code"
        )

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadAuthPage(url: String) {
        binding.webViewInstagram.apply {
            settings.javaScriptEnabled = true
            webViewClient = InstagramAuthWebViewClient(viewModel)
            loadUrl(buildAuthUrl(url))
        }
    }

    private fun returnResultAndExit() {
        // On the false path, result code 4815 with an empty Intent is set before leaving, while
        // the true path leaves without setting a result.
        setResult(4815, Intent())
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A null finishedSuccessfully closes nothing, and pageUrl is applied on every emission
        // whatever the flag holds.
        viewModel.state.observe(this) { state ->
            when (state.finishedSuccessfully) {
                true -> onBackPressed()
                false -> returnResultAndExit()
                else -> Unit
            }
            state.pageUrl?.let { binding.webViewInstagram.loadUrl(it) }
        }
        viewModel.authPageUrl.observe(this) { url -> url?.let { loadAuthPage(it) } }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ManageInstagramActivity::class.java)
    }
}
