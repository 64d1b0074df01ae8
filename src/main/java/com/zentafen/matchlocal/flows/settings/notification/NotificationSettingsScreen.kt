/*
 * Draws one NotificationSettingsViewState: a header row with a back mark and the type's title,
 * then a loading line, a failure line or a lazy list with one row per setting. The screen keeps no
 * state of its own. Every tap goes out through onEvent, and a switch moves only when the caller
 * hands back a new state with the changed value.
 */
package com.zentafen.matchlocal.flows.settings.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.theme.LocalAppColors

/**
 * The settings of one notification type (written from NotificationSettingsActivity): a back mark
 * and the type's title, then one row a setting with its name and an on/off switch.
 */
@Composable
fun NotificationSettingsScreen(
    state: NotificationSettingsViewState,
    notificationType: NotificationType,
    onEvent: (NotificationSettingsEvent) -> Unit
) {
    val colors = LocalAppColors.current
    val text = TextStyle(color = colors.text, fontSize = 16.sp)
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // clickable comes before padding, so the 16 dp gap toward the title is part of the
            // back mark's tap area.
            BasicText("\u2190", Modifier.clickable { onEvent(NotificationSettingsEvent.BackClicked) }.padding(end = 16.dp), text)
            BasicText(stringResource(notificationType.title), style = text.copy(fontSize = 20.sp))
        }
        when {
            // isLoading is checked first, so a state with both flags set shows the loading line;
            // the default state starts out loading.
            state.isLoading -> BasicText(stringResource(R.string.notification_settings_loading), Modifier.padding(16.dp), text)
            state.loadFailed -> BasicText(stringResource(R.string.notification_settings_load_failed), Modifier.padding(16.dp), text)
            else -> LazyColumn {
                // Rows are keyed by setting type, so each row keeps its identity when a toggle
                // replaces the list; keys must be unique, which the map the view model builds the
                // list from gives.
                items(state.settings, key = { it.type }) { setting ->
                    Row(
                        Modifier.fillMaxWidth()
                            .toggleable(setting.isEnabled, role = Role.Switch) {
                                // toggleable hands over the opposite of setting.isEnabled, so a
                                // row that is off sends true.
                                onEvent(NotificationSettingsEvent.SettingToggled(setting.type, it))
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BasicText(setting.name, Modifier.weight(1f), text)
                        // The drawn switch is a 44 by 24 dp track, primary when on and the off
                        // colour otherwise, with the knob aligned to the end when on and to the
                        // start when off.
                        Box(
                            Modifier.size(44.dp, 24.dp)
                                .background(if (setting.isEnabled) colors.primary else colors.off, RoundedCornerShape(12.dp)),
                            contentAlignment = if (setting.isEnabled) Alignment.CenterEnd else Alignment.CenterStart
                        ) {
                            // 2 dp of padding around a 20 dp knob fills the 24 dp track height,
                            // and a 10 dp corner radius makes the knob round.
                            Box(Modifier.padding(2.dp).size(20.dp).background(Color.White, RoundedCornerShape(10.dp)))
                        }
                    }
                }
            }
        }
    }
}
