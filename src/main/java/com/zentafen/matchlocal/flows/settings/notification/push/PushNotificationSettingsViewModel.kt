/*
 * Drives the push settings screen from the store for communication type PUSH. load sets Loading,
 * then posts either a Loaded state read from the store's map or a LoadFailed event. The setters
 * change only that map. saveSettings sends the changes and posts Saved or SaveFailed.
 */
package com.zentafen.matchlocal.flows.settings.notification.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.settings.notification.NotificationSettingsStore

sealed class PushNotificationViewState {
    object Loading : PushNotificationViewState()

    /**
     * Each is…Enabled is true only when the server lists the type and it is on. The two Visible
     * flags tell whether super likes and match events are listed at all.
     */
    data class Loaded(
        val isNewMatchesEnabled: Boolean,
        val isMessagesEnabled: Boolean,
        val isSuperLikesEnabled: Boolean,
        val isProfileViewsEnabled: Boolean,
        val isLikesEnabled: Boolean,
        val isViewedMeEnabled: Boolean,
        val isPromotionsEnabled: Boolean,
        val isMatchEventsEnabled: Boolean,
        val isSuperLikesVisible: Boolean,
        val isMatchEventsVisible: Boolean
    ) : PushNotificationViewState()
}

sealed class PushNotificationEvent {
    object LoadFailed : PushNotificationEvent()
    object Saved : PushNotificationEvent()
    object SaveFailed : PushNotificationEvent()
}

/**
 * The push toggles: loaded from the member's push settings on the server, changed one by one,
 * and the changes saved together when the screen is left. Super likes and events show only when
 * the server offers them.
 */
class PushNotificationSettingsViewModel : ViewModel() {

    private val store = NotificationSettingsStore(NotificationSettingsStore.PUSH)
    private val state = MutableLiveData<PushNotificationViewState>()
    private val events = MutableLiveData<PushNotificationEvent>()

    val viewState: LiveData<PushNotificationViewState>
        get() = state
    val eventBus: LiveData<PushNotificationEvent>
        get() = events

    fun load() {
        // Set with value, so load must be called on the main thread. The store replies on the
        // client's thread, which is why the outcome uses postValue.
        state.value = PushNotificationViewState.Loading
        store.load { ok ->
            if (ok) state.postValue(loaded()) else events.postValue(PushNotificationEvent.LoadFailed)
        }
    }

    /**
     * The arguments are positional in Loaded's order. Example: if types 1, 2 and 4 to 7 are
     * listed, both Visible flags are false, and super likes and match events read as off.
     */
    private fun loaded() = with(store.enabled) {
        PushNotificationViewState.Loaded(
            this[NEW_MATCHES] == true, this[MESSAGES] == true, this[SUPER_LIKES] == true,
            this[PROFILE_VIEWS] == true, this[LIKES] == true, this[VIEWED_ME] == true,
            this[PROMOTIONS] == true, this[MATCH_EVENTS] == true,
            containsKey(SUPER_LIKES), containsKey(MATCH_EVENTS)
        )
    }

    /**
     * The setters change only the store's map; no new Loaded state is posted, so viewState keeps
     * the values of the last load.
     */
    fun setNewMatchesEnabled(isEnabled: Boolean) = store.set(NEW_MATCHES, isEnabled)
    fun setMessagesEnabled(isEnabled: Boolean) = store.set(MESSAGES, isEnabled)
    fun setSuperLikesEnabled(isEnabled: Boolean) = store.set(SUPER_LIKES, isEnabled)
    fun setProfileViewsEnabled(isEnabled: Boolean) = store.set(PROFILE_VIEWS, isEnabled)
    fun setLikesEnabled(isEnabled: Boolean) = store.set(LIKES, isEnabled)
    fun setViewedMeEnabled(isEnabled: Boolean) = store.set(VIEWED_ME, isEnabled)
    fun setPromotionsEnabled(isEnabled: Boolean) = store.set(PROMOTIONS, isEnabled)
    fun setMatchEventsEnabled(isEnabled: Boolean) = store.set(MATCH_EVENTS, isEnabled)

    fun saveSettings() {
        // With no change since the last load or save, the store returns without calling back, and
        // neither event is posted.
        store.save { ok -> events.postValue(if (ok) PushNotificationEvent.Saved else PushNotificationEvent.SaveFailed) }
    }

    companion object {
        const val NEW_MATCHES = 1
        const val MESSAGES = 2
        const val SUPER_LIKES = 3
        const val PROFILE_VIEWS = 4
        const val LIKES = 5
        const val VIEWED_ME = 6
        const val PROMOTIONS = 7
        const val MATCH_EVENTS = 8
    }
}
