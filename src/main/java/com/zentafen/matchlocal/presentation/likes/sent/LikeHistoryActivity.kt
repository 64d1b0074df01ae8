/*
 * Hosts the Compose screen that lists like history and turns LikeHistoryViewModel output into UI
 * and navigation. The scaffold content collects uiState for the list's display state, takes its
 * rows from viewModel.items and reports taps to selectItem. The view model answers through
 * navEvents, where OpenChat starts a messaging thread and Close finishes the activity. Each
 * onResume also notifies the view model.
 */
package com.zentafen.matchlocal.presentation.likes.sent

import android.os.Bundle
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity
import com.zentafen.matchlocal.navigation.NavEvent
import com.zentafen.matchlocal.ui.components.MatchTopBar
import com.zentafen.matchlocal.ui.state.rememberDisplayState
import com.zentafen.matchlocal.ui.theme.AppTheme
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.util.observeEvents

class LikeHistoryActivity : BaseComposeActivity() {

    private val viewModel: LikeHistoryViewModel by viewModels()

    private var backPressedDispatcher: OnBackPressedDispatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        MatchTopBar(
                            title = R.string.ny_like_history_activity_title,
                            onBackClick = { navigateBack() }
                        )
                    },
                    content = { bezel ->
                        val uiStateDelegate: LikeHistoryViewModel.LikeHistoryUiStateDelegate by viewModel.uiState.collectAsState()
                        LikeHistoryList(
                            items = viewModel.items,
                            displayState = rememberDisplayState(uiStateDelegate.displayState),
                            contentPadding = bezel.calculateTopPadding(),
                            onItemClick = { viewModel.selectItem(it) }
                        )
                    }
                )
            }
        }

        // Events not matched here are only logged at debug level, so a new NavEvent type needs its
        // own branch to have any effect.
        observeEvents(viewModel.navEvents) { navEvent ->
            when (navEvent) {
                is NavEvent.OpenChat -> {
                    openChat(navEvent)
                }
                is NavEvent.Close -> {
                    finish()
                }
                else -> {
                    AppLogger.debug(TAG, "Unexpected navEvent: $navEvent")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    private fun navigateBack() {
        // Uses the dispatcher when one is held and otherwise finishes directly; the Elvis branch
        // runs only when the field is null, because onBackPressed returns Unit.
        backPressedDispatcher?.onBackPressed() ?: finish()
    }

    private fun openChat(navEvent: NavEvent.OpenChat) {
        val chat = navEvent.chat
        // Converts the chat summary carried by the event into the ChatUser that the messaging
        // thread takes: the user id, the name as handle, the photo URL and the age.
        val user = ChatUser.ChatUserBuilder(chat.userId)
            .withHandle(chat.name)
            .withPhotoUrl(chat.photoUrl)
            .withAge(chat.age)
            .build()

        MessagingThreadActivity.start(this, user)
    }

    private companion object {
        private const val TAG = "LikeHistoryActivity"
    }
}
