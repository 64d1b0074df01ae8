/*
 * Hosts a purchase web page whose flow is decided by a PurchaseViewModel. The activity forwards
 * lifecycle and WebView events to the view model: init with the launch params, resume, destroy,
 * intercepted requests and page finished. It then renders whatever the view model emits. View
 * state toggles the progress overlay, and view effects either load a URL into the WebView or
 * finish the activity with RESULT_OK. Whether a URL is overridden and whether the back key is
 * consumed are both left to the view model. Callers start the activity through the companion
 * launch helpers, which supply the SuperLikePurchaseParams extra that onCreate requires.
 */
package com.zentafen.matchlocal.flows.subscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.util.runIfDebug
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient

import dagger.android.AndroidInjection

import java.net.MalformedURLException

import javax.inject.Inject

class SuperLikesPurchaseActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PurchaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ViewModelProvider call below, because that call reads
        // viewModelFactory.
        AndroidInjection.inject(this)
        setContentLayout(R.layout.activity_subscription)

        val ws = findViewById<MatchWebView>(R.id.rateWebView)!!.settings
        ws.javaScriptEnabled = true
        // The client is attached before Init, so any LoadUrl effect that init produces loads into
        // a WebView that already has it.
        findViewById<MatchWebView>(R.id.rateWebView)!!.setWebViewClient(PurchaseWebClient())

        viewModel = ViewModelProvider(this, viewModelFactory).get(PurchaseViewModel::class.java)

        // Both observers are tied to this activity's lifecycle, so LiveData delivers state and
        // effects only while the activity is at least started.
        viewModel.viewState.observe(this, Observer<PurchaseViewState> { renderState(it) })
        viewModel.viewEffect.observe(this, Observer<PurchaseViewEffect> { handleViewEffect(it) })

        // The cast throws if the extra is missing or of another type, and the launch helpers are
        // the code that puts it there.
        val params = intent.getSerializableExtra(KEY_PARAMS) as SuperLikePurchaseParams
        viewModel.onEvent(PurchaseViewEvent.Init(params.profileId, params.source, params.position))
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(PurchaseViewEvent.Resume)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onEvent(PurchaseViewEvent.Destroy)
    }

    /**
     * A null state is ignored, and only isLoading is rendered.
     */
    private fun renderState(viewState: PurchaseViewState?) {
        viewState?.let {
            AppLogger.info(TAG, "view state: $it")
            setProgressVisible(it.isLoading)
        }
    }

    /**
     * Keeps the overlay view and BaseActivity's loading state in step.
     */
    override fun setProgressVisible(progressVisible: Boolean) {
        findViewById<View>(R.id.progressWebView)!!.visibility = if (progressVisible) View.VISIBLE else View.GONE
        setLoading(progressVisible)
    }

    private fun handleViewEffect(viewEffect: PurchaseViewEffect?) {
        viewEffect?.let {
            AppLogger.info(TAG, "view effect: $viewEffect")
            when (it) {
                is PurchaseViewEffect.LoadUrl -> loadRateUrl(it)
                is PurchaseViewEffect.Finish -> finishWithResult()
            }
        }
    }

    /**
     * Only MalformedURLException is caught here, and its stack trace is printed through
     * runIfDebug.
     */
    private fun loadRateUrl(loadUrl: PurchaseViewEffect.LoadUrl) {
        try {
            val ws = findViewById<MatchWebView>(R.id.rateWebView)!!
            val url = loadUrl.url
            InstrumentationCallbacks.loadUrlCalled(ws)
            ws.loadUrl(url)
        } catch (e: MalformedURLException) {
            runIfDebug { e.printStackTrace() }
        }
    }

    private fun finishWithResult() {
        // Gives the caller RESULT_OK with no data intent.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private inner class PurchaseWebClient : MatchWebViewClient() {

        /**
         * This is the String overload, and the request overload below makes the same check.
         * Returning true stops the WebView from loading the URL; otherwise the base client
         * decides.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                if (viewModel.shouldOverrideUrl(url)) true
                else super.shouldOverrideUrlLoading(view, url)

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                if (viewModel.shouldOverrideUrl(request?.url?.toString())) true
                else super.shouldOverrideUrlLoading(view, request)

        /**
         * WebView calls this on a background thread for every request, including subresources.
         * Because super's response is always returned, this only reports the URL and changes no
         * loading.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            viewModel.onEvent(PurchaseViewEvent.UrlIntercepted(request?.url?.toString()))
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            InstrumentationCallbacks.onPageFinishedCalled(this, view, url)
            super.onPageFinished(view, url)
            // Sent after super so that the base client's page-finished handling runs first.
            viewModel.onEvent(PurchaseViewEvent.PageFinished)
        }

        /**
         * The back key is consumed only when the view model's handleBackKey returns true;
         * otherwise the base client decides.
         */
        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean =
                if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && viewModel.handleBackKey()) true
                else super.shouldOverrideKeyEvent(view, event)

    }

    companion object {

        val TAG = SuperLikesPurchaseActivity::class.java.simpleName
        private const val KEY_PARAMS = "KEY_PARAMS"

        /**
         * Marked JvmStatic so Java callers can reach it. With a null activity the intent is built
         * but nothing is started.
         */
        @JvmStatic
        fun launch(activity: FragmentActivity?, requestCode: Int, params: SuperLikePurchaseParams) {
            val intent = Intent(activity, SuperLikesPurchaseActivity::class.java)
            intent.putExtra(KEY_PARAMS, params)
            activity?.startActivityForResult(intent, requestCode)
        }

        /**
         * Does nothing if the fragment or its context is null, and the result goes to the
         * fragment's onActivityResult.
         */
        fun launch(fragment: Fragment?, requestCode: Int, params: SuperLikePurchaseParams) {
            fragment?.context?.let { context ->
                val intent = Intent(context, SuperLikesPurchaseActivity::class.java)
                intent.putExtra(KEY_PARAMS, params)
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

}
