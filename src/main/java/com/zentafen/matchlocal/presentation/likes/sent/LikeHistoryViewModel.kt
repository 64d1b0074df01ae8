/*
 * Keeps the liked members as Compose snapshot state and the screen's display state as a StateFlow.
 * onScreenResumed sends one Retrofit request for the first page, and its callback moves to the
 * main thread before changing either. A success replaces the whole list, while a failure leaves it
 * as it was and sets Error. Choosing a member is sent as a one-off navigation event through a
 * buffered channel that navEvents exposes.
 */
package com.zentafen.matchlocal.presentation.likes.sent

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.NotiLikesSentList
import com.zentafen.android.networklib.model.response.NotiLikesSentListResponse
import com.zentafen.matchlocal.navigation.NavEvent
import com.zentafen.matchlocal.ui.state.DisplayState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executor

/** One member the member liked, as the history lists it and the chat opens with. */
data class LikeHistoryItem(
    val userId: String,
    val name: String,
    val photoUrl: String?,
    val location: String?,
    val age: Int
)

/**
 * The members the member liked (written from LikeHistoryActivity): fetched from the server each
 * time the screen shows, newest first as the server lists them; choosing one opens the chat with
 * that member.
 */
class LikeHistoryViewModel : ViewModel() {

    /**
     * Starts at Loading, so the screen shows its loading note before the first answer.
     */
    data class LikeHistoryUiStateDelegate(val displayState: DisplayState = DisplayState.Loading)

    private val state = MutableStateFlow(LikeHistoryUiStateDelegate())
    /**
     * A buffered channel lets trySend return without suspending, and events wait in it until
     * collected. receiveAsFlow hands each event to one collector only, and trySend drops an event
     * when the buffer is full.
     */
    private val events = Channel<NavEvent>(Channel.BUFFERED)
    /**
     * Posts each block to the main looper, so the snapshot list and the state change on the main
     * thread whatever thread the callback arrives on.
     */
    private val main = Executor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }

    val items: SnapshotStateList<LikeHistoryItem> = mutableStateListOf()
    val uiState: StateFlow<LikeHistoryUiStateDelegate>
        get() = state
    val navEvents: Flow<NavEvent> = events.receiveAsFlow()

    fun onScreenResumed() {
        // Loading is shown only when there are no rows yet; on a later resume the old rows stay
        // until the answer comes.
        if (items.isEmpty()) {
            state.value = LikeHistoryUiStateDelegate(DisplayState.Loading)
        }
        // Always asks for offset 0 and PAGE_SIZE items, so at most the first 50 likes are listed.
        ApiClient.getInstance().connectionsApi.getSentLikes(LIKES, 0, PAGE_SIZE)
            .enqueue(object : Callback<NotiLikesSentListResponse> {
                override fun onResponse(call: Call<NotiLikesSentListResponse>, response: Response<NotiLikesSentListResponse>) {
                    val likes = response.body()?.items
                    main.execute {
                        // An HTTP error or a body without items sets Error and keeps the old rows.
                        // LikeHistoryList hides them, because only Content shows rows.
                        if (!response.isSuccessful || likes == null) {
                            state.value = LikeHistoryUiStateDelegate(DisplayState.Error)
                        } else {
                            // The list is cleared before refilling so rows are not doubled. A
                            // successful answer with no likes leaves it empty and sets Empty.
                            items.clear()
                            items.addAll(likes.map { it.toItem() })
                            state.value = LikeHistoryUiStateDelegate(if (items.isEmpty()) DisplayState.Empty else DisplayState.Content)
                        }
                    }
                }

                override fun onFailure(call: Call<NotiLikesSentListResponse>, t: Throwable) {
                    // A network failure is handled the same way as an HTTP error.
                    main.execute { state.value = LikeHistoryUiStateDelegate(DisplayState.Error) }
                }
            })
    }

    fun selectItem(item: LikeHistoryItem) {
        // The result of trySend is ignored, so an event that cannot be buffered is lost.
        events.trySend(NavEvent.OpenChat(item))
    }

    private fun NotiLikesSentList.toItem() =
        LikeHistoryItem(userId, handle ?: "", photoUrl, location, age)

    private companion object {
        /** The server's type name of likes. */
        const val LIKES = "Interest"
        const val PAGE_SIZE = 50
    }
}
