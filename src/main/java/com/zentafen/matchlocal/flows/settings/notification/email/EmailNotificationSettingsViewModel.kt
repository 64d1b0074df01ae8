/*
 * Drives the e-mail settings screen from the store for communication type EMAIL. load shows
 * Loading and fetches the settings with their names, then posts either a Content state built from
 * the store's map or a LoadFailed event. The toggle calls only change that map. onBackClicked
 * sends the changes and reports Saved or SaveFailed through events. Eight fixed types get their
 * own fields, and each other type the server lists becomes a ToggleItem row.
 */
package com.zentafen.matchlocal.flows.settings.notification.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.e2p.network._autogen._api.UserNotificationSettingsGetResponseItem
import com.zentafen.matchlocal.cache.CurrentUserCache
import com.zentafen.matchlocal.flows.settings.notification.NotificationSettingsStore
import com.zentafen.matchlocal.toggles.ToggleItem

sealed class EmailNotificationSettingsViewState {
    object Loading : EmailNotificationSettingsViewState()

    data class Content(
        val items: List<ToggleItem>,
        val email: String,
        val emailsEnabled: Boolean,
        val likesEnabled: Boolean,
        val superLikesEnabled: Boolean,
        val messagesEnabled: Boolean,
        val messagesVisible: Boolean,
        val matchesEnabled: Boolean,
        val specialOffersEnabled: Boolean,
        val newsEnabled: Boolean,
        val matchEventsEnabled: Boolean,
        val superLikesVisible: Boolean,
        val matchEventsVisible: Boolean
    ) : EmailNotificationSettingsViewState()
}

sealed class EmailNotificationSettingsEvent {
    object LoadFailed : EmailNotificationSettingsEvent()
    object Saved : EmailNotificationSettingsEvent()
    object SaveFailed : EmailNotificationSettingsEvent()
}

/**
 * The e-mail toggles: the member's e-mail settings from the server (the fixed rows, and the
 * server's other e-mail settings as a list), changed one by one and saved when the screen is left.
 */
class EmailNotificationSettingsViewModel : ViewModel() {

    private val store = NotificationSettingsStore(NotificationSettingsStore.EMAIL)
    /**
     * Maps setting type to the server's name and fills as each item arrives in load; a null name
     * is kept as an empty string.
     */
    private val names = mutableMapOf<Int, String>()
    private val state = MutableLiveData<EmailNotificationSettingsViewState>()
    private val eventData = MutableLiveData<EmailNotificationSettingsEvent>()

    val viewState: LiveData<EmailNotificationSettingsViewState>
        get() = state
    val events: LiveData<EmailNotificationSettingsEvent>
        get() = eventData

    /**
     * Loading is set with value, so this must run on the main thread. The store replies on the
     * client's thread, which is why the outcome uses postValue. On failure viewState stays
     * Loading.
     */
    fun load() {
        state.value = EmailNotificationSettingsViewState.Loading
        store.load({ item: UserNotificationSettingsGetResponseItem -> names[item.notificationSettingType] = item.name.orEmpty() }) { ok ->
            if (ok) state.postValue(content()) else eventData.postValue(EmailNotificationSettingsEvent.LoadFailed)
        }
    }

    /**
     * A fixed type reads as on only when the server lists it and it is on; an absent type reads as
     * off. Example: with types 10, 11, 13 and 20 listed, items holds one row for 20,
     * messagesVisible is true, and superLikesVisible and matchEventsVisible are false.
     */
    private fun content() = with(store.enabled) {
        // The arguments are positional and must follow Content's order; messagesVisible sits
        // between messagesEnabled and matchesEnabled.
        EmailNotificationSettingsViewState.Content(
            filterKeys { it !in FIXED }.map { ToggleItem(it.key, names[it.key].orEmpty(), it.value) },
            CurrentUserCache.getCurrentUser()?.email.orEmpty(),
            this[EMAILS] == true, this[LIKES] == true, this[SUPER_LIKES] == true,
            this[MESSAGES] == true, containsKey(MESSAGES), this[MATCHES] == true,
            this[SPECIAL_OFFERS] == true, this[NEWS] == true, this[MATCH_EVENTS] == true,
            containsKey(SUPER_LIKES), containsKey(MATCH_EVENTS)
        )
    }

    /**
     * The item must already carry the new value. Like the other toggles, this posts no new state.
     */
    fun onItemToggled(item: ToggleItem) = store.set(item.type, item.isEnabled)
    fun onEmailsEnabledToggled(isEnabled: Boolean) = store.set(EMAILS, isEnabled)
    fun onLikesToggled(isEnabled: Boolean) = store.set(LIKES, isEnabled)
    fun onSuperLikesToggled(isEnabled: Boolean) = store.set(SUPER_LIKES, isEnabled)
    fun onMessagesToggled(isEnabled: Boolean) = store.set(MESSAGES, isEnabled)
    fun onMatchesToggled(isEnabled: Boolean) = store.set(MATCHES, isEnabled)
    fun onSpecialOffersToggled(isEnabled: Boolean) = store.set(SPECIAL_OFFERS, isEnabled)
    fun onNewsToggled(isEnabled: Boolean) = store.set(NEWS, isEnabled)
    fun onMatchEventsToggled(isEnabled: Boolean) = store.set(MATCH_EVENTS, isEnabled)

    /**
     * When nothing has changed since the last load or save, the store returns without calling
     * back, so no event is posted.
     */
    fun onBackClicked() {
        store.save { ok -> eventData.postValue(if (ok) EmailNotificationSettingsEvent.Saved else EmailNotificationSettingsEvent.SaveFailed) }
    }

    companion object {
        const val EMAILS = 10
        const val LIKES = 11
        const val SUPER_LIKES = 12
        const val MESSAGES = 13
        const val MATCHES = 14
        const val SPECIAL_OFFERS = 15
        const val NEWS = 16
        const val MATCH_EVENTS = 17
        private val FIXED = setOf(EMAILS, LIKES, SUPER_LIKES, MESSAGES, MATCHES, SPECIAL_OFFERS, NEWS, MATCH_EVENTS)
    }
}
