/*
 * Hosts a JavaScript-enabled WebView for buying super likes, with a view model deciding what it
 * shows and when it closes. The activity turns lifecycle calls, launch params and WebView
 * callbacks into PurchaseEvent dispatches. It renders the view model's state stream as a progress
 * indicator and its effect stream as URL loads or a close. Params are read from the intent only
 * when the view model signals paramsReady after start(). On close, RESULT_OK is set only if the
 * latest state says the purchase went through.
 */
package com.zentafen.matchlocal.flows.subscription.superlikes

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
import androidx.lifecycle.ViewModelProviders
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.util.BackgroundRunner
import com.zentafen.matchlocal.widget.BaseWebViewClient
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_subscription.*
import java.net.MalformedURLException
import javax.inject.Inject

class SuperLikesPurchaseActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: SuperLikesPurchaseViewModel

    companion object {
        private val TAG = SuperLikesPurchaseActivity::class.java.simpleName

        /**
         * Public read-only access to the private TAG.
         */
        val tag: String
            get() = TAG

        private const val KEY_PARAMS = "KEY_PARAMS"

        @JvmStatic
        fun launch(activity: FragmentActivity?, requestCode: Int, params: SuperLikePurchaseParams) {
            // A null activity launches nothing, so the caller gets no result callback either.
            activity?.let {
                val intent = Intent(it, SuperLikesPurchaseActivity::class.java)
                intent.putExtra(KEY_PARAMS, params)
                it.startActivityForResult(intent, requestCode)
            }
        }

        fun launchFromFragment(fragment: Fragment?, requestCode: Int, params: SuperLikePurchaseParams) {
            // A fragment with no context, such as one not attached, launches nothing; starting
            // through the fragment routes the result to its own onActivityResult.
            fragment?.context?.let { context ->
                val intent = Intent(context, SuperLikesPurchaseActivity::class.java)
                intent.putExtra(KEY_PARAMS, params)
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before viewModelFactory is read for the view model, or the
        // lateinit access throws.
        AndroidInjection.inject(this)
        setContentLayout(R.layout.activity_subscription)

        rateWebView.settings.javaScriptEnabled = true
        rateWebView.webViewClient = ActivityWebClient()

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SuperLikesPurchaseViewModel::class.java)

        viewModel.state().observe(this) { viewState -> handleState(viewState) }
        viewModel.effects().observe(this) { effect -> handleEffect(effect) }
        viewModel.paramsReady().observeEvent(this, Observer<Boolean> {
            // The extra is expected from launch or launchFromFragment; the cast throws if it is
            // absent.
            val params = intent.getSerializableExtra(KEY_PARAMS) as SuperLikePurchaseParams
            viewModel.dispatch(PurchaseEvent.ParamsLoaded(params.first(), params.second(), params.third()))
        })

        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one after onCreate.
        viewModel.dispatch(PurchaseEvent.Resume)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.dispatch(PurchaseEvent.Destroy)
    }

    private fun handleState(state: PurchaseViewState?) {
        state?.let {
            Logger.debug(TAG, "view state: $it")
            setProgressVisible(it.isLoading)
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE also frees the indicator's layout space.
        progressWebView.visibility = if (visible) View.VISIBLE else View.GONE
        setLoading(visible)
    }

    private fun handleEffect(effect: PurchaseEffect?) {
        effect?.let {
            Logger.debug(TAG, "view effect: $it")
            when (effect) {
                is PurchaseEffect.LoadUrl -> loadRateUrl(effect)
                is PurchaseEffect.CloseScreen -> finishWithResult()
            }
        }
    }

    private fun loadRateUrl(effect: PurchaseEffect.LoadUrl) {
        try {
            rateWebView.loadUrl(effect.url)
        } catch (e: MalformedURLException) {
            // Only the stack trace is printed, on the background runner, and the load is dropped.
            BackgroundRunner.execute { e.printStackTrace() }
        }
    }

    private fun finishWithResult() {
        // if view model has purchased event, let invoker know
        viewModel.state().value?.let {
            // Without this call the result stays at the platform default, RESULT_CANCELED.
            if (it.isPurchased) setResult(Activity.RESULT_OK)
        }
        finish()
    }

    private inner class ActivityWebClient : BaseWebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning true when the view model claims the URL stops the WebView from loading it
            // itself.
            if (viewModel.handleUrl(request?.url?.toString())) return true
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * String-based overload of the same check, so both callback forms reach handleUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (viewModel.handleUrl(url)) return true
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // WebView may call this off the main thread; the request is only reported and the
            // default response is returned.
            viewModel.dispatch(PurchaseEvent.ResourceRequested(request?.url?.toString()))
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            viewModel.dispatch(PurchaseEvent.PageFinished)
        }

        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            event?.let {
                // Returning true keeps the WebView from acting on back presses while the view
                // model reports it can go back.
                if (it.keyCode == KeyEvent.KEYCODE_BACK && viewModel.canGoBack()) return true
            }
            return super.shouldOverrideKeyEvent(view, event)
        }
    }
}
