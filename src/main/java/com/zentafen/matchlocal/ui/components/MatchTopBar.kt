/*
 * Lays out a full-width row with the back mark and the title centred vertically, both at 20sp in
 * the theme's text colour. Only the back mark reacts to clicks.
 */
package com.zentafen.matchlocal.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentafen.matchlocal.ui.theme.LocalAppColors

/** A screen's top bar: a back mark and the screen's title (written from its callers). */
@Composable
fun MatchTopBar(@StringRes title: Int, onBackClick: () -> Unit) {
    val style = TextStyle(color = LocalAppColors.current.text, fontSize = 20.sp)
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Padding comes after clickable, so the 16dp gap to the title is part of the back mark's
        // touch area.
        BasicText("\u2190", Modifier.clickable(onClick = onBackClick).padding(end = 16.dp), style)
        // The title is a string resource id, resolved on each composition.
        BasicText(stringResource(title), style = style)
    }
}
