package com.zentafen.matchlocal.presentation.likes.sent

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zentafen.matchlocal.R
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity
import com.zentafen.matchlocal.navigation.NavEvent
import com.zentafen.matchlocal.ui.components.MatchTopBar
import com.zentafen.matchlocal.ui.state.rememberDisplayState
import com.zentafen.matchlocal.ui.theme.MatchTheme
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.util.observeEvents

class LikeHistoryActivity : BaseComposeActivity() {

    private val viewModel: LikeHistoryViewModel by viewModels()

    private var backPressedDispatcher: OnBackPressedDispatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MatchTheme {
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
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        observeEvents(viewModel.navEvents) { navEvent ->
            when (navEvent) {
                is NavEvent.OpenChat -> {
                    openChat(navEvent)
                }
                is NavEvent.Close -> {
                    finish()
                }
                else -> {
                    AppLogger.d(TAG, "Unexpected navEvent: $navEvent")
                }
            }
        }
        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    private fun navigateBack() {
        backPressedDispatcher?.onBackPressed() ?: finish()
    }

    private fun openChat(navEvent: NavEvent.OpenChat) {
        val chat = navEvent.chat
        val threadId = chat.threadId
        val isNew = chat.isNew
        val isLiked = chat.isLiked
        val user = ChatUser.Builder(chat.userId)
            .name(chat.name)
            .photo(chat.photoUrl)
            .location(chat.location)
            .gender(chat.gender)
            .verified(chat.verified)
            .matchRate(chat.matchRate)
            .status(chat.status)
            .relationship(viewModel.mapRelationship(chat.relationship))
            .flag(chat.flag)
            .build()

        MessagingThreadActivity.launch(this, user, isNew, isLiked, threadId)
    }

    private companion object {
        private const val TAG = "LikeHistoryActivity"
    }
}
