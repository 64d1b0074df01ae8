/*
 * Keeps the single in-app toggle, setting type 9 of communication type IN_APP, which is loaded
 * once when the view model is created and saved on each change.
 */
package com.zentafen.matchlocal.flows.settings.notification.inapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.settings.notification.NotificationSettingsStore

sealed class InAppNotificationState {
    object Loading : InAppNotificationState()
    data class Loaded(val isEnabled: Boolean) : InAppNotificationState()
}

/**
 * The in-app notification toggle: loaded from the server when the screen opens, each change saved
 * at once.
 */
class InAppNotificationSettingsViewModel : ViewModel() {

    private val store = NotificationSettingsStore(NotificationSettingsStore.IN_APP)
    private val state = MutableLiveData<InAppNotificationState>(InAppNotificationState.Loading)

    val viewState: LiveData<InAppNotificationState>
        get() = state

    init {
        store.load { loaded() }
    }

    /**
     * The load result is not read: the state becomes Loaded either way, and an absent entry shows
     * as off.
     */
    private fun loaded() = state.postValue(InAppNotificationState.Loaded(store.enabled[IN_APP_NOTIFICATIONS] == true))

    fun setInAppNotificationEnabled(isEnabled: Boolean) {
        store.set(IN_APP_NOTIFICATIONS, isEnabled)
        // This sends only if the value differs from the last saved one, and the reply is ignored.
        store.save { }
    }

    companion object {
        const val IN_APP_NOTIFICATIONS = 9
    }
}
