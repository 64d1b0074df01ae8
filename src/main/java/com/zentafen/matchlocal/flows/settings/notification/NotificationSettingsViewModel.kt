package com.zentafen.matchlocal.flows.settings.notification

import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.navigation.NavigationDestination
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** One setting as the screen shows it: the server's type, its name and whether it is on. */
data class NotificationSetting(val type: Int, val name: String, val isEnabled: Boolean)

data class NotificationSettingsViewState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val settings: List<NotificationSetting> = emptyList()
)

/**
 * The settings of one notification type (written from NotificationSettingsActivity): loaded from
 * the server when the screen shows, changed one by one, and the changes saved together when the
 * member goes back, which closes the screen.
 */
class NotificationSettingsViewModel : ViewModel() {

    private lateinit var store: NotificationSettingsStore
    private val names = linkedMapOf<Int, String>()
    private val state = MutableStateFlow(NotificationSettingsViewState())
    private val destinations = Channel<NavigationDestination>(Channel.BUFFERED)

    val viewState: StateFlow<NotificationSettingsViewState>
        get() = state
    val navigation: Flow<NavigationDestination> = destinations.receiveAsFlow()

    fun initialize(notificationType: NotificationType) {
        if (!this::store.isInitialized) {
            store = NotificationSettingsStore(notificationType.communicationType)
        }
    }

    fun onEvent(event: NotificationSettingsEvent) {
        when (event) {
            is NotificationSettingsEvent.ScreenShown -> {
                state.value = NotificationSettingsViewState()
                store.load({ names[it.notificationSettingType] = it.name ?: "" }) { ok ->
                    state.value = if (ok) NotificationSettingsViewState(false, false, settings())
                    else NotificationSettingsViewState(false, true)
                }
            }
            is NotificationSettingsEvent.SettingToggled -> {
                store.set(event.settingType, event.isEnabled)
                state.value = state.value.copy(settings = settings())
            }
            is NotificationSettingsEvent.BackClicked -> {
                store.save { }
                destinations.trySend(NavigationDestination.Close)
            }
        }
    }

    private fun settings() = store.enabled.map { NotificationSetting(it.key, names[it.key] ?: "", it.value) }
}
