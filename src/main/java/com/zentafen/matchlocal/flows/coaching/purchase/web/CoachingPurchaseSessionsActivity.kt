/*
 * Hosts a web page for buying coaching sessions and turns view model output into screen changes.
 * onCreate gets the view model from the injected factory and observes its state (progress and
 * completion) and its one-off effects (load a URL, open confirmation, open dashboard). It sends
 * web view URL and page-finished events back to the view model before calling start. Resume,
 * destroy and back presses are also passed on. Leaving via confirmation or dashboard sets
 * RESULT_OK, while backing out with no web history left sets RESULT_CANCELED.
 */
package com.zentafen.matchlocal.flows.coaching.purchase.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds.ViewIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity
import com.zentafen.matchlocal.flows.coaching.purchase.confirmation.CoachingPurchaseConfirmationActivity
import com.zentafen.matchlocal.helpers.ErrorHandler
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient
import dagger.android.AndroidInjection
import java.net.MalformedURLException
import javax.inject.Inject

class CoachingPurchaseSessionsActivity : BaseActivity() {

    /**
     * Set by Dagger in onCreate, and needed before the ViewModelProvider lookup below.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CoachingPurchaseSessionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order dagger-android expects, so
        // viewModelFactory is set by the time the view model is created.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_webview)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(CoachingPurchaseSessionsViewModel::class.java)

        viewModel.viewState().observe(this, Observer {
            handleState(it)
        })

        viewModel.viewEffects().observe(this, Observer {
            handleEffect(it)
        })

        // URL override decisions and page-finished events go to the view model. The finished URL
        // itself is not passed on.
        requireViewById<MatchWebView>(ViewIds.matchWebView).setCallback(object : MatchWebViewClient.Callback {
            override fun shouldOverrideUrl(url: String?): Boolean {
                return viewModel.shouldOverrideUrl(url)
            }

            override fun onPageFinished(url: String) {
                viewModel.onPageFinished()
            }
        })

        // Called last so the observers and the web view callback are already in place for anything
        // start emits.
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onHostDestroyed()
    }

    override fun onBackPressed() {
        // Back handling runs in priority order: the view model may consume it, then the web view
        // steps back through its history, and only when neither applies does the screen close as
        // cancelled.
        if (viewModel.handleBack()) {
            return
        } else if (requireViewById<MatchWebView>(ViewIds.matchWebView).canGoBack()) {
            requireViewById<MatchWebView>(ViewIds.matchWebView).goBack()
        } else {
            finishWithResult(Activity.RESULT_CANCELED)
        }
    }

    private fun handleState(state: ViewState?) {
        if (state == null) return
        AppLogger.i(className, "view state: $state")
        // Each emitted state with isComplete set calls onComplete, so a repeated complete state
        // reaches the view model again.
        if (state.isComplete) {
            viewModel.onComplete()
        }
        setProgressVisible(state.loading)
    }

    private fun handleEffect(effect: ViewEffect?) {
        if (effect == null) return
        AppLogger.i(className, "view effect: $effect")
        // An effect of any other type is logged and otherwise ignored.
        if (effect is ViewEffect.LoadPage) {
            loadPage(effect)
        } else if (effect is ViewEffect.OpenConfirmation) {
            openConfirmation(effect)
        } else if (effect is ViewEffect.OpenDashboard) {
            openDashboard()
        }
    }

    /**
     * When hidden, the animation is set to GONE and its playback is cancelled so it does not keep
     * running off screen.
     */
    override fun setProgressVisible(visible: Boolean) {
        requireViewById<LottieAnimationView>(ViewIds.progressAnimationView).visibility =
            if (visible) View.VISIBLE else View.GONE

        if (visible) {
            requireViewById<LottieAnimationView>(ViewIds.progressAnimationView).playAnimation()
        } else {
            requireViewById<LottieAnimationView>(ViewIds.progressAnimationView).cancelAnimation()
        }
    }

    private fun loadPage(effect: ViewEffect.LoadPage) {
        try {
            // The string resource is formatted with the effect's arguments spread as varargs. A
            // MalformedURLException is passed to ErrorHandler and the page is not loaded.
            val url = getString(effect.urlResId, *effect.urlArgs)
            AppLogger.d(className, "url: $url")
            requireViewById<MatchWebView>(ViewIds.matchWebView).loadUrl(url)
        } catch (e: MalformedURLException) {
            ErrorHandler.handle {
                e.printStackTrace()
            }
        }
    }

    private fun openConfirmation(effect: ViewEffect.OpenConfirmation) {
        CoachingPurchaseConfirmationActivity.start(
            this,
            effect.name,
            effect.phoneNumber,
            effect.coachPhotoUrl
        )
        // Finishing drops this page from the back stack once the confirmation screen is started.
        finishWithResult(Activity.RESULT_OK)
    }

    private fun openDashboard() {
        CoachingDashboardActivity.start(this)
        finishWithResult(Activity.RESULT_OK)
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    companion object {
        val className = CoachingPurchaseSessionsActivity::class.java.simpleName

        @JvmStatic
        fun start(activity: Activity, requestCode: Int? = null, fragment: Fragment? = null) {
            val intent = Intent(activity, CoachingPurchaseSessionsActivity::class.java)
            if (requestCode != null) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    activity.startActivityForResult(intent, requestCode)
                }
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
