/*
 * Wraps the coaching calls of MessageApi. Conversation and schedule loads are enqueued, and
 * their response bodies are published through LiveData fields that observers watch. A clear
 * request, once the server accepts it, deletes the locally stored coach conversations and
 * broadcasts refresh events on EventBus. Failures and errors are swallowed, so each LiveData keeps
 * its previous value.
 */
package com.zentafen.matchlocal.flows.coaching

import androidx.lifecycle.MutableLiveData
import com.zentafen.android.networklib.api.MessageApi
import com.zentafen.android.networklib.model.messaging.Conversation
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsCollectionResponse
import com.zentafen.android.networklib.model.email.coaching.MatchCoachScheduleGetResponse
import com.zentafen.matchlocal.events.CoachingMessagesClearedEvent
import com.zentafen.matchlocal.events.messaging.ConversationListRefreshEvent
import com.zentafen.matchlocal.network.NetworkCallback
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import retrofit2.Response
import com.e2p.data.api.profile.model.ProfilePresentationCoachingSubscriptionStatusGetResponse

class CoachingRepository(private val messagingApi: MessageApi) {
    /**
     * Holds the latest conversation list, set only on a successful response; it can be null when
     * the response has no body.
     */
    val messagesData = MutableLiveData<MatchCoachConversationsCollectionResponse>()
    val statusData = MutableLiveData<MatchCoachScheduleGetResponse>()

    fun loadMessages() {
        messagingApi.getCoachConversations().enqueue(CoachingMessagesCallback())
    }

    fun clearCoachingData() {
        messagingApi.deleteMatchCoachConversations().enqueue(ClearCoachingCallback())
    }

    fun loadStatus() {
        messagingApi.getCoachSchedule().enqueue(CoachingStatusCallback())
    }

    /** The member's coaching subscription, handed to [loaded]; a refused or failed call to [failed]. */
    fun loadSubscription(loaded: (ProfilePresentationCoachingSubscriptionStatusGetResponse) -> Unit, failed: (Throwable) -> Unit) {
        messagingApi.getCoachingSubscriptionStatus().enqueue(object : NetworkCallback<ProfilePresentationCoachingSubscriptionStatusGetResponse>() {
            override fun onSuccess(response: Response<ProfilePresentationCoachingSubscriptionStatusGetResponse>) {
                response.body()?.let(loaded) ?: failed(IllegalStateException("No coaching subscription in the reply"))
            }

            override fun onFailure(response: Response<ProfilePresentationCoachingSubscriptionStatusGetResponse>) = failed(HttpException(response))

            override fun onErrorResponse(response: Response<ProfilePresentationCoachingSubscriptionStatusGetResponse>) = failed(HttpException(response))

            override fun onError(throwable: Throwable) = failed(throwable)
        })
    }

    /** Sends the member's message to the coaches, then reloads the conversation that now holds it. */
    fun sendMessage(content: String) {
        messagingApi.sendCoachMessage(content).enqueue(object : NetworkCallback<Void>() {
            override fun onSuccess(response: Response<Void>) {
                loadMessages()
            }
        })
    }

    /** Sends the name and phone number the coaches call; [sent] once the server has them, [failed] otherwise. */
    fun confirmContact(name: String, phoneNumber: String, sent: () -> Unit, failed: (Throwable) -> Unit) {
        messagingApi.confirmCoachingContact(name, phoneNumber).enqueue(object : NetworkCallback<Void>() {
            override fun onSuccess(response: Response<Void>) = sent()

            override fun onFailure(response: Response<Void>) = failed(HttpException(response))

            override fun onErrorResponse(response: Response<Void>) = failed(HttpException(response))

            override fun onError(throwable: Throwable) = failed(throwable)
        })
    }

    private inner class CoachingMessagesCallback : NetworkCallback<MatchCoachConversationsCollectionResponse>() {
        override fun onSuccess(response: Response<MatchCoachConversationsCollectionResponse>) {
            // The API client delivers its callbacks on a background thread: posted to the main thread.
            messagesData.postValue(response.body())
        }

        override fun onFailure(response: Response<MatchCoachConversationsCollectionResponse>) {
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onErrorResponse(response: Response<MatchCoachConversationsCollectionResponse>) {
        }
    }

    private inner class ClearCoachingCallback : NetworkCallback<Void>() {
        override fun onSuccess(response: Response<Void>) {

            try {
                // use closes the Realm instance even if the transaction throws, and the catch lets
                // the events below still fire after a local failure.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        // Removes, in a single transaction, only the conversations whose
                        // otherUserId is the coaching ID.
                        it.where(Conversation::class.java).equalTo("otherUserId", "ID_COACHING2").findAll().deleteAllFromRealm()
                    }
                }
            } catch (e: Exception) {
                // Local cleanup failures are ignored
            }

            // These are posted after the local delete so that listeners reload a list that no
            // longer holds the coach conversations.
            EventBus.getDefault().post(ConversationListRefreshEvent(0, false))
            EventBus.getDefault().post(CoachingMessagesClearedEvent())
        }

        override fun onFailure(response: Response<Void>) {
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onErrorResponse(response: Response<Void>) {
        }
    }

    private inner class CoachingStatusCallback : NetworkCallback<MatchCoachScheduleGetResponse>() {
        override fun onSuccess(response: Response<MatchCoachScheduleGetResponse>) {
            statusData.postValue(response.body())
        }

        override fun onFailure(response: Response<MatchCoachScheduleGetResponse>) {
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onErrorResponse(response: Response<MatchCoachScheduleGetResponse>) {
        }
    }

    companion object {
        val TAG: String = CoachingRepository::class.java.simpleName
    }
}
