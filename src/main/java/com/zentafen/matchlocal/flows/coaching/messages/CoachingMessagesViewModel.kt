/*
 * Turns the repository's conversation and schedule LiveData into one ViewState for the coaching
 * thread, and turns button taps into ViewEvents. loadMessages must run first: it shows
 * LoadingState, registers two forever-observers, then asks the repository to load both. Each
 * observer stores its latest value in a field and calls publish, which rebuilds the whole state
 * from both fields and the phone entitlement. A state appears only once the conversation has
 * arrived, while the schedule may come earlier, later or never. onCleared detaches the observers.
 */
package com.zentafen.matchlocal.flows.coaching.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsCollectionResponse
import com.zentafen.android.networklib.model.email.coaching.MatchCoachScheduleGetResponse
import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.entitlements.Entitlement
import com.zentafen.matchlocal.entitlements.EntitlementsProvider
import com.zentafen.matchlocal.flows.coaching.CoachingRepository
import com.zentafen.matchlocal.widget.ChipData
import javax.inject.Inject

/**
 * The coaching thread: the member's coach conversation and the coaches' schedule from the server.
 * Until a coach has written, the member starts the conversation by picking a topic, which is sent
 * to the coaches. Calling a coach needs the coaching phone entitlement; without it the button
 * leads to buying sessions.
 */
class CoachingMessagesViewModel @Inject constructor(
    private val entitlementsProvider: EntitlementsProvider,
    private val trackingUtils: TrackingUtils,
    private val repository: CoachingRepository,
    @Suppress("unused") private val preferences: Preferences
) : ViewModel() {

    /**
     * Both streams are exposed read-only through viewStates() and viewEvents(); only this class
     * writes them.
     */
    private val viewStates = MutableLiveData<ViewState>()
    private val viewEvents = MutableLiveData<ViewEvent>()
    /**
     * Latest repository values; publish and onCtaClicked read these instead of the LiveData, and
     * null means nothing has arrived yet.
     */
    private var conversation: MatchCoachConversationsCollectionResponse? = null
    private var schedule: MatchCoachScheduleGetResponse? = null

    /**
     * Either arrival rebuilds the full state, so the screen reflects whichever of the two
     * responses came last.
     */
    private val messagesObserver = Observer<MatchCoachConversationsCollectionResponse?> {
        conversation = it
        publish()
    }
    private val scheduleObserver = Observer<MatchCoachScheduleGetResponse?> {
        schedule = it
        publish()
    }

    fun viewStates(): LiveData<ViewState> = viewStates

    fun viewEvents(): LiveData<ViewEvent> = viewEvents

    /**
     * Loading stays on screen until the conversation arrives, because publish returns early
     * without it, even if the schedule is already in.
     */
    fun loadMessages() {
        trackingUtils.trackPageView(PAGE)
        viewStates.value = ViewState.LoadingState
        repository.messagesData.observeForever(messagesObserver)
        repository.statusData.observeForever(scheduleObserver)
        repository.loadMessages()
        repository.loadStatus()
    }

    /**
     * Read fresh on each call rather than cached, so a change of entitlement shows on the next
     * publish or tap.
     */
    private fun canCallCoach() = entitlementsProvider.getEntitlement(Entitlement.COACHING_PHONE_NUMBER).isEnabled

    /**
     * Example: no coach message yet and no items gives the PICK_TOPIC title and three chips with
     * ids 0 to 2, and without the entitlement the button reads BUY_SESSIONS and the legal text
     * shows. A null schedule counts as coaches offline.
     */
    private fun publish() {
        val loaded = conversation ?: return
        val coachesOnline = schedule?.coachesAvailable == true
        val paid = canCallCoach()
        viewStates.value = ViewState.LoadedState(
            title = if (loaded.talkedWithCoach) ViewState.Title.CONVERSATION else ViewState.Title.PICK_TOPIC,
            messages = loaded.items,
            categories = if (loaded.talkedWithCoach || loaded.items.isNotEmpty()) null
                else CATEGORIES.mapIndexed { index, label -> ChipData(index, label, false) },
            showCallCoach = !(paid && coachesOnline),
            ctaHidden = false,
            coachesOnline = coachesOnline,
            showLegal = !paid,
            ctaText = if (paid) CALL_COACH else BUY_SESSIONS
        )
    }

    /**
     * The index is a chip id set in publish, so it maps back to the same CATEGORIES label; an
     * index outside 0 to 2 is ignored and nothing is tracked or sent.
     */
    fun onCategorySelected(index: Int) {
        val topic = CATEGORIES.getOrNull(index) ?: return
        trackingUtils.trackUserAction(CATEGORY_PICKED)
        repository.sendMessage(topic)
    }

    /**
     * Without the entitlement the tap leads to purchase whatever the schedule says. With it, a
     * call needs coaches available and a number; otherwise the server's unavailable message is
     * shown, or NOT_LOADED when there is no schedule or no message.
     */
    fun onCtaClicked() {
        trackingUtils.trackUserAction(CTA)
        if (!canCallCoach()) {
            viewEvents.value = ViewEvent.PurchaseSessionsEvent
            return
        }
        val loaded = schedule
        viewEvents.value = if (loaded?.coachesAvailable == true && loaded.phoneNumber != null) {
            ViewEvent.CallCoachEvent(loaded.phoneNumber!!)
        } else {
            ViewEvent.ShowErrorEvent(loaded?.unavailableMessage ?: NOT_LOADED)
        }
    }

    fun onNavigateUp() {
        trackingUtils.trackUserAction(EXIT)
    }

    fun onBackPressed() {
        trackingUtils.trackUserAction(EXIT)
    }

    /**
     * Closes the page view opened in loadMessages.
     */
    fun onDestroyed() {
        trackingUtils.endPageView()
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay attached to the repository
     * until removed here.
     */
    override fun onCleared() {
        repository.messagesData.removeObserver(messagesObserver)
        repository.statusData.removeObserver(scheduleObserver)
    }

    /**
     * The first four are tracking labels; CATEGORIES positions double as the chip ids handled by
     * onCategorySelected.
     */
    companion object {
        const val PAGE = "_Coaching_Conversation_viewed"
        const val CTA = "_Coaching_Conversation_Cta_Clicked"
        const val CATEGORY_PICKED = "_Coaching_Conversation_Category_Picked"
        const val EXIT = "_Coaching_Conversation_Exit"
        const val CALL_COACH = "Call a coach"
        const val BUY_SESSIONS = "Buy coaching sessions"
        const val NOT_LOADED = "The coaches' schedule could not be loaded."
        val CATEGORIES = listOf("My profile", "First messages", "First dates")
    }
}
