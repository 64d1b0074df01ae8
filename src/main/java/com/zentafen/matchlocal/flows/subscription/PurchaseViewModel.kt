package com.zentafen.matchlocal.flows.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.data.session.UserSession
import java.io.Serializable
import java.net.URL
import javax.inject.Inject

/**
 * The super likes rate card: opens the add-on offer for the profile the member wanted to super
 * like, and closes with a purchase only once the web flow reaches the add-on confirmation page.
 */
class PurchaseViewModel @Inject constructor(private val trackingUtils: TrackingUtils) : ViewModel() {

    val viewState = MutableLiveData<PurchaseViewState>()
    val viewEffect = MutableLiveData<PurchaseViewEffect>()

    fun onEvent(event: PurchaseViewEvent) {
        when (event) {
            is PurchaseViewEvent.Init -> {
                viewState.value = PurchaseViewState(isLoading = true)
                val session = UserSession.getSession()
                val site = URL(session.siteUrl)
                viewEffect.value = PurchaseViewEffect.LoadUrl(site.protocol + "://" + site.host
                        + "/subscribe/addon/index/superLikes?mobileToken=" + session.mobileToken
                        + "&profileId=" + event.profileId + "&source=" + event.source + "&position=" + event.position)
                trackingUtils.trackPageView(PAGE)
            }
            is PurchaseViewEvent.UrlIntercepted ->
                // resource requests arrive off the main thread
                if (isConfirmation(event.url)) viewEffect.postValue(PurchaseViewEffect.Finish)
            PurchaseViewEvent.PageFinished -> viewState.value = PurchaseViewState(isLoading = false)
            PurchaseViewEvent.Resume -> Unit
            PurchaseViewEvent.Destroy -> trackingUtils.endPageView()
        }
    }

    /** The confirmation page is not shown: reaching it ends the screen with the purchase. */
    fun shouldOverrideUrl(url: String?): Boolean {
        if (!isConfirmation(url)) return false
        trackingUtils.trackUserAction(PURCHASED)
        viewEffect.value = PurchaseViewEffect.Finish
        return true
    }

    fun handleBackKey(): Boolean = false

    private fun isConfirmation(url: String?) = url != null && url.contains(CONFIRMATION_PATH)

    companion object {
        const val CONFIRMATION_PATH = "/addonconfirmation"
        const val PAGE = "_SuperLikes_ratecard_Viewed"
        const val PURCHASED = "_SuperLikes_Purchased"
    }
}

data class PurchaseViewState(val isLoading: Boolean)

sealed class PurchaseViewEffect {
    data class LoadUrl(val url: String) : PurchaseViewEffect()
    object Finish : PurchaseViewEffect()
}

sealed class PurchaseViewEvent {
    data class Init(val profileId: String?, val source: Int, val position: Int) : PurchaseViewEvent()
    data class UrlIntercepted(val url: String?) : PurchaseViewEvent()
    object PageFinished : PurchaseViewEvent()
    object Resume : PurchaseViewEvent()
    object Destroy : PurchaseViewEvent()
}

/** Who the member wanted to super like, from where (like source) and at which position in the list. */
data class SuperLikePurchaseParams(val profileId: String?, val source: Int, val position: Int) : Serializable
