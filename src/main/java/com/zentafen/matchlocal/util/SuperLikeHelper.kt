package com.zentafen.matchlocal.util

import com.e2p.network._autogen._api.SuperLikesPostRequest
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.matchlocal.analytics.Preferences
import java.util.concurrent.atomic.AtomicInteger

/**
 * The member's super likes, for the screens that send them. The balance those screens read and
 * count down ("superlike_count" in the app's Preferences) is the server's: asked when a screen gets
 * its helper and at each tap, and taken from the reply to each super like.
 */
class SuperLikeHelper(private val preferences: Preferences) {

    /** Super likes sent so far: a balance asked before one of them was sent is not kept. */
    private val sent = AtomicInteger()

    init {
        askBalance()
    }

    /** A super-like button was tapped: the balance is asked again for the next tap. */
    fun onSuperLikeTapped() = askBalance()

    /** Sends a super like to the member from a screen ([featureOrigin], a LikesOriginType value). */
    fun send(recipientUserId: String, featureOrigin: Int) {
        sent.incrementAndGet()
        ApiClient.getInstance().superLikesApi
            .sendSuperLike(SuperLikesPostRequest(recipientUserId, featureOrigin, null, 0))
            .subscribe({ preferences.putInt(BALANCE, it.totalUnactivatedCounts) }, { askBalance() })
    }

    private fun askBalance() {
        val sentBefore = sent.get()
        ApiClient.getInstance().superLikesApi.getStatus()
            .subscribe({ if (sent.get() == sentBefore) preferences.putInt(BALANCE, it.totalUnActivatedCount) }, { })
    }

    private companion object {
        const val BALANCE = "superlike_count"
    }
}
