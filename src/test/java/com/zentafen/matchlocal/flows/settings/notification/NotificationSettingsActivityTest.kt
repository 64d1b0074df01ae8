/*
 * Opens the push settings screen for a signed-in member, flips the "Messages" switch, leaves, and
 * checks on the fixture's server that only that setting changed. The screen loads and saves
 * through the server off the test thread, so each check polls with TestBackend.await.
 */
package com.zentafen.matchlocal.flows.settings.notification

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import com.zentafen.matchlocal.presentation.ComposeScreenFixture
import com.zentafen.server.Accounts
import com.zentafen.server.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Compose settings of one notification type (nothing opens it: the test starts it). */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest : ComposeScreenFixture() {
    private lateinit var ana: Accounts.Account

    @Before
    fun signIn() {
        ana = TestBackend.signInMember(server)
    }

    @Test
    fun listsTheServersPushSettingsAndSavesAChangeOnGoingBack() {
        val intent = NotificationSettingsActivity.createIntent(RuntimeEnvironment.getApplication(), NotificationType.PUSH)
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup().get()
        // The row appears only after the settings load, so clicking before this wait would find no
        // node.
        TestBackend.await { tappable(activity, "Messages") != null }

        tappable(activity, "Messages")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waiting for Off shows that the switch started On and that the click flipped it on
        // screen.
        TestBackend.await { tappable(activity, "Messages")!!.config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        tappable(activity, "\u2190")!!.config[SemanticsActions.OnClick].action!!.invoke()

        // Setting 2 turns false while setting 1 stays true, so leaving the screen saved just the
        // one changed value.
        TestBackend.await { !server.settings().notificationSetting(ana, NotificationSettingsStore.PUSH, 2) }
        assertTrue(server.settings().notificationSetting(ana, NotificationSettingsStore.PUSH, 1))
        assertTrue(activity.isFinishing)
    }
}
