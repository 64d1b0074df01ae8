package com.zentafen.matchlocal.flows.coaching.messages

import androidx.annotation.StringRes
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsMatchCoachMessage
import com.zentafen.matchlocal.widget.ChipData

/** What the coaching thread shows. */
sealed class ViewState {

    enum class Title(@StringRes val stringRes: Int) {
        PICK_TOPIC(R.string.coaching_messages_title_pick_topic),
        CONVERSATION(R.string.match_coach)
    }

    object LoadingState : ViewState()

    /**
     * The thread from the server: [categories] to start a conversation with while no coach has
     * written (null afterwards), the call-a-coach panel, and the button's text.
     */
    data class LoadedState(
        val title: Title,
        val messages: List<MatchCoachConversationsMatchCoachMessage>,
        val categories: List<ChipData>?,
        val showCallCoach: Boolean,
        val ctaHidden: Boolean,
        val coachesOnline: Boolean,
        val showLegal: Boolean,
        val ctaText: String
    ) : ViewState()
}
