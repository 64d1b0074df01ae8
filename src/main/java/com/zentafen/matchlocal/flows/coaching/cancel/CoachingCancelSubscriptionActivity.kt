/*
 * Hosts a web view for cancelling a coaching subscription and leaves every decision to
 * CoachingCancelSubscriptionViewModel. The activity observes two streams from it: view state sets
 * the progress animation, toolbar visibility and title, while view effects load a URL, step back
 * in the web view, or finish with a result. URL overrides, page completion, lifecycle calls, up
 * navigation and back presses are all forwarded to the view model. Observers and the web view
 * callback are wired before start is called.
 */
package com.zentafen.matchlocal.flows.coaching.cancel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.widget.MatchWebViewClient
import dagger.android.AndroidInjection
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zentafen.matchlocal.widget.MatchWebView
import java.net.MalformedURLException
import javax.inject.Inject

class CoachingCancelSubscriptionActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: CoachingCancelSubscriptionViewModel

    /**
     * Each getter looks its view up again on every access and throws if the id is absent, so these
     * are usable only after setContentLayout.
     */
    private val toolbar get() = requireViewById<Toolbar>(R.id.toolbar)
    private val titleTextView get() = requireViewById<TextView>(R.id.titleTextView)
    private val matchWebView get() = requireViewById<MatchWebView>(R.id.matchWebView)
    private val progressAnimationView get() = requireViewById<LottieAnimationView>(R.id.progressAnimationView)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills viewModelFactory, which the ViewModelProvider call below needs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_webview)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        viewModel = ViewModelProvider(this, viewModelFactory).get(CoachingCancelSubscriptionViewModel::class.java)
        // Null states are skipped; every non-null state rewrites progress, toolbar visibility and
        // title together.
        viewModel.viewState().observe(this, Observer<CoachingCancelViewState> { state ->
            state?.let {
                AppLogger.debug(TAG, "view state: $state")
                showProgress(it.isLoading)
                toolbar.visibility = if (state.isToolbarVisible) View.VISIBLE else View.GONE
                titleTextView.text = it.title
            }
        })

        viewModel.viewEffects().observe(this, Observer<CoachingCancelViewEffect> { effect ->
            effect?.let {
                AppLogger.debug(TAG, "view effect: $it")
                when (effect) {
                    is CoachingCancelViewEffect.LoadUrlEffect -> loadUrl(effect)
                    is CoachingCancelViewEffect.FinishEffect -> finishWithResult(effect)
                    is CoachingCancelViewEffect.GoBackEffect -> goBackInWebView()
                }
            }
        })

        val webView = matchWebView
        // Whether a URL is overridden is decided wholly by the view model.
        webView.callback = object : MatchWebViewClient.Callback {
            override fun shouldOverrideUrl(url: String?): Boolean {
                return viewModel.shouldOverrideUrl(url)
            }

            override fun onPageFinished(url: String) {
                viewModel.onPageFinished()
            }

        }

        // Called last so that anything the view model emits on start reaches observers and a
        // callback that are already in place.
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                viewModel.onNavigateUp()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is not called, so a back press never closes the screen by itself; the view model gets
     * whether the web view has history and answers with GoBackEffect or FinishEffect.
     */
    override fun onBackPressed() {
        val canGoBack = matchWebView.canGoBack()
        viewModel.onBackPressed(canGoBack)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    /**
     * The animation runs only while visible and is cancelled when hidden.
     */
    override fun showProgress(show: Boolean) {
        val progressView = progressAnimationView
        progressView.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            progressView.playAnimation()
        } else {
            progressView.cancelAnimation()
        }
    }

    private fun loadUrl(effect: CoachingCancelViewEffect.LoadUrlEffect) {
        try {
            // Builds the URL from a string resource and the effect's format arguments, e.g. one
            // argument fills a single placeholder.
            val url = getString(effect.urlRes, *effect.formatArgs)
            val webView = matchWebView
            webView.loadUrl(url)
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
        }
    }

    private fun finishWithResult(effect: CoachingCancelViewEffect.FinishEffect) {
        val resultIntent = Intent()
        // The extra is added only when extraTarget is non-null, but a result intent is always set.
        effect.extraTarget?.let {
            resultIntent.putExtra("KEY_EXTRA_TARGET", it)
        }
        setResult(effect.resultCode, resultIntent)
        finish()
    }

    private fun goBackInWebView() {
        matchWebView.goBack()
    }

    companion object {
        private val TAG: String = CoachingCancelSubscriptionActivity::class.java.simpleName

        fun tag(): String = TAG

        /**
         * No extras are sent; the outcome returns to the caller under requestCode.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CoachingCancelSubscriptionActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
