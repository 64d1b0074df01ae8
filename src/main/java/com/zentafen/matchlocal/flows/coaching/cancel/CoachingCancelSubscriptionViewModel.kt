/*
 * The cancel web screen runs through LiveData. start sets the loading state and asks the view to
 * load the cancel URL, built from the site root and the member's token. Each URL the page moves to
 * goes through shouldOverrideUrl, which ends the screen on the confirmation or the sessions path.
 * A finished page clears loading, up ends the screen as cancelled, and back steps back or ends it.
 */
package com.zentafen.matchlocal.flows.coaching.cancel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.data.session.UserSession
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

/**
 * Cancelling coaching happens on the member's site, in a web page; the screen ends when the page
 * reaches the cancel confirmation (cancelled) or the sessions page (the member buys sessions instead).
 */
class CoachingCancelSubscriptionViewModel @Inject constructor(private val context: Context) : ViewModel() {

    private val state = MutableLiveData<CoachingCancelViewState>()
    private val effects = MutableLiveData<CoachingCancelViewEffect>()

    fun viewState(): LiveData<CoachingCancelViewState> = state

    fun viewEffects(): LiveData<CoachingCancelViewEffect> = effects

    fun start() {
        state.value = CoachingCancelViewState(true, true, context.getString(R.string.coaching_cancelation_activity_title))
        val user = UserSession.getSession()
        effects.value = CoachingCancelViewEffect.LoadUrlEffect(R.string.coaching_cancel_url,
            arrayOf(siteRoot(user?.siteUrl), user?.mobileToken ?: ""))
    }

    /** The root of the member's site, where its pages are. */
    private fun siteRoot(siteUrl: String?): String = try {
        // Keeps only the protocol and authority (host and any port) and drops the path and query.
        // A URL that cannot be parsed gives an empty root.
        URL(siteUrl).let { "${it.protocol}://${it.authority}/" }
    } catch (e: MalformedURLException) {
        ""
    }

    fun onResume() {
    }

    fun shouldOverrideUrl(url: String?): Boolean = when {
        url == null -> false
        // The confirmation check comes first, so a URL holding both paths ends with a plain
        // RESULT_OK. Returning true keeps the web view from loading that page.
        url.contains(CANCEL_CONFIRM_PATH) -> {
            effects.value = CoachingCancelViewEffect.FinishEffect(Activity.RESULT_OK)
            true
        }
        url.contains(SESSIONS_PATH) -> {
            // The result code is the same as for confirmation, so only the target tells the two
            // endings apart.
            effects.value = CoachingCancelViewEffect.FinishEffect(Activity.RESULT_OK, 1)
            true
        }
        else -> false
    }

    fun onPageFinished() {
        // If start has not run, there is no state to copy and it stays null.
        state.value = state.value?.copy(isLoading = false)
    }

    fun onNavigateUp() {
        effects.value = CoachingCancelViewEffect.FinishEffect(Activity.RESULT_CANCELED)
    }

    fun onBackPressed(canGoBack: Boolean) {
        // Back steps through the page's history first. Only when no history is left does it end
        // the screen as cancelled.
        effects.value = if (canGoBack) CoachingCancelViewEffect.GoBackEffect
            else CoachingCancelViewEffect.FinishEffect(Activity.RESULT_CANCELED)
    }

    fun onDestroy() {
    }

    companion object {
        const val CANCEL_CONFIRM_PATH = "coaching/cancelconfirm"
        const val SESSIONS_PATH = "coaching/sessions"
    }
}
