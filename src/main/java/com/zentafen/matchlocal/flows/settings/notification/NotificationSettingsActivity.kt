/*
 * Shows the notification preferences for one notification type, taken from the launching intent,
 * as a Compose screen. The type goes to the view model through initialize, and the view model then
 * receives every screen event, starting with ScreenShown. The view model's state is collected into
 * the composable, and the screen's events are sent back through onEvent. The view model's
 * navigation flow is watched as well: Close finishes the activity, and any other destination is
 * only logged.
 */
package com.zentafen.matchlocal.flows.settings.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.zentafen.matchlocal.extensions.collectFlow
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.navigation.NavigationDestination
import com.zentafen.matchlocal.ui.theme.AppTheme

/**
 * Entry point for edit notification preferences screen by notification type
 */
class NotificationSettingsActivity : BaseNotificationSettingsActivity() {
    private val viewModel: NotificationSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null both when the extra is absent and when it holds some other
        // type.
        val notificationType = intent.getSerializableExtra(EXTRA_NOTIFICATION_TYPE) as? NotificationType

        // Without a type the activity finishes and returns before setContent, so no view model
        // work starts and no UI is composed.
        if (notificationType == null) {
            finish()
            return
        } else {
            // initialize comes before ScreenShown so the first event is handled with the type
            // already set.
            viewModel.initialize(notificationType)
            viewModel.onEvent(NotificationSettingsEvent.ScreenShown)

            collectFlow(viewModel.navigation) { navigation ->
                when (navigation) {
                    is NavigationDestination.Close -> {
                        closeScreen()
                    }
                    else -> {
                        AppLogger.debug(
                            NotificationSettingsActivity::class.simpleName,
                            "unsupported navigation destination: $navigation"
                        )
                    }
                }
            }
        }

        setContent {
            AppTheme {
                // collectAsState recomposes the screen on each new view state, and every UI event
                // is passed straight to the view model.
                NotificationSettingsScreen(
                    viewModel.viewState.collectAsState().value,
                    notificationType
                ) { event -> viewModel.onEvent(event) }
            }
        }
    }

    override fun closeScreen() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.onEvent(NotificationSettingsEvent.BackClicked)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button reports BackClicked, finishes, and returns true to consume the
        // click.
        return if (item.itemId == android.R.id.home) {
            viewModel.onEvent(NotificationSettingsEvent.BackClicked)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_NOTIFICATION_TYPE = "notification_type"

        /**
         * The type is stored as a Serializable extra under the key that onCreate reads back.
         */
        fun createIntent(context: Context, notificationType: NotificationType): Intent {
            return Intent(context, NotificationSettingsActivity::class.java).apply {
                putExtra(EXTRA_NOTIFICATION_TYPE, notificationType)
            }
        }
    }
}
