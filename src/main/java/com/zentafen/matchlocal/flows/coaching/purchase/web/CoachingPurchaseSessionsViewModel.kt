package com.zentafen.matchlocal.flows.coaching.purchase.web

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.data.session.UserSession
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

/**
 * Coaching sessions are bought on the member's site, in a web page; a paid purchase ends on the
 * confirmation page (first sessions: the member confirms name and phone) or the dashboard page (more sessions).
 */
class CoachingPurchaseSessionsViewModel @Inject constructor(private val context: Context) : ViewModel() {

    private val state = MutableLiveData<ViewState>()
    private val effects = MutableLiveData<ViewEffect>()
    private var completion: ViewEffect? = null

    fun viewState(): LiveData<ViewState> = state

    fun viewEffects(): LiveData<ViewEffect> = effects

    fun start() {
        state.value = ViewState(loading = true, isComplete = false)
        val user = UserSession.getSession()
        effects.value = ViewEffect.LoadPage(R.string.coaching_purchase_sessions_url,
            arrayOf(siteRoot(user?.siteUrl), user?.mobileToken ?: ""))
    }

    /** The root of the member's site, where its pages are. */
    private fun siteRoot(siteUrl: String?): String = try {
        URL(siteUrl).let { "${it.protocol}://${it.authority}/" }
    } catch (e: MalformedURLException) {
        ""
    }

    fun onResume() {
    }

    fun shouldOverrideUrl(url: String?): Boolean {
        completion = when {
            url == null -> null
            url.contains(CONFIRMATION_PATH) -> Uri.parse(url).let {
                ViewEffect.OpenConfirmation(it.getQueryParameter("name") ?: "",
                    it.getQueryParameter("phoneNumber") ?: "", it.getQueryParameter("coachPhotoUrl") ?: "")
            }
            url.contains(DASHBOARD_PATH) -> ViewEffect.OpenDashboard
            else -> null
        }
        if (completion == null) return false
        state.value = ViewState(loading = false, isComplete = true)
        return true
    }

    fun onPageFinished() {
        state.value = state.value?.copy(loading = false)
    }

    fun onComplete() {
        completion?.let { effects.value = it }
        completion = null
    }

    /** Once the purchase is complete, back waits for the screen to move on. */
    fun handleBack(): Boolean = state.value?.isComplete == true

    fun onHostDestroyed() {
    }

    companion object {
        const val CONFIRMATION_PATH = "coaching/purchaseconfirm"
        const val DASHBOARD_PATH = "coaching/dashboard"
    }
}

/** The purchase screen: its page loading, the purchase complete. */
data class ViewState(val loading: Boolean, val isComplete: Boolean)

/** What the purchase screen is asked to do once. */
sealed class ViewEffect {
    class LoadPage(val urlResId: Int, val urlArgs: Array<Any>) : ViewEffect()
    /** The site's confirmation link: the name and phone number the coaches will call, the coach's photo. */
    data class OpenConfirmation(val name: String, val phoneNumber: String, val coachPhotoUrl: String) : ViewEffect()
    object OpenDashboard : ViewEffect()
}
