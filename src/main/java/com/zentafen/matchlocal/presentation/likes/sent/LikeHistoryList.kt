/*
 * Shows either a single note or the rows, depending on the current display state. Loading, Empty
 * and Error each map to a string resource that is shown alone below the top padding. Only Content
 * lays out the items lazily, one full-width clickable row each, and a click passes the row's item
 * to onItemClick.
 */
package com.zentafen.matchlocal.presentation.likes.sent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.state.DisplayState
import com.zentafen.matchlocal.ui.theme.LocalAppColors

/**
 * The members the member liked, one row each with name, age and place (written from
 * LikeHistoryActivity); while loading, when there are none, or when they could not be fetched, a
 * note says so.
 */
@Composable
fun LikeHistoryList(
    items: List<LikeHistoryItem>,
    displayState: State<DisplayState>,
    contentPadding: Dp,
    onItemClick: (LikeHistoryItem) -> Unit
) {
    // Built from the theme on each composition; the second line of each row reuses it at 14sp.
    val text = TextStyle(color = LocalAppColors.current.text, fontSize = 16.sp)
    val note = when (displayState.value) {
        DisplayState.Loading -> R.string.like_history_loading
        DisplayState.Empty -> R.string.like_history_empty
        DisplayState.Error -> R.string.like_history_error
        DisplayState.Content -> null
    }
    // The early return means no rows are composed while a note shows, even if items still holds
    // rows from an earlier load.
    if (note != null) {
        BasicText(stringResource(note), Modifier.padding(top = contentPadding).padding(16.dp), text)
        return
    }
    LazyColumn(contentPadding = PaddingValues(top = contentPadding)) {
        // LazyColumn keys must be unique, so two items with the same userId are not allowed.
        items(items, key = { it.userId }) { item ->
            Column(Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(16.dp)) {
                BasicText(item.name, style = text)
                // An age of 0 or below and a null location are left out. Age 31 with location
                // "Austin" gives both joined by the separator, while age 0 with no location gives
                // an empty line.
                BasicText(listOfNotNull(item.age.takeIf { it > 0 }?.toString(), item.location).joinToString(" \u00b7 "),
                    style = text.copy(fontSize = 14.sp))
            }
        }
    }
}
