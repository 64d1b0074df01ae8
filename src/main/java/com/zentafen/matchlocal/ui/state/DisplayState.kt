package com.zentafen.matchlocal.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** What a list screen shows: its loading mark, its rows, its empty note or its error note. */
enum class DisplayState { Loading, Content, Empty, Error }

/** The display state as Compose state, updated as the screen's state changes. */
@Composable
fun rememberDisplayState(displayState: DisplayState): State<DisplayState> {
    val state = remember { mutableStateOf(displayState) }
    state.value = displayState
    return state
}
