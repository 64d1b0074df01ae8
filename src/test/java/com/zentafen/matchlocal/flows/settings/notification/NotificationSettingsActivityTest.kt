package com.zentafen.matchlocal.flows.settings.notification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.zentafen.server.Accounts
import com.zentafen.server.BackendServer
import com.zentafen.server.TestBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Compose settings of one notification type (nothing opens it: the test starts it). */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {
    private lateinit var server: BackendServer
    private lateinit var ana: Accounts.Account

    @Before
    fun setUp() {
        server = TestBackend.start()
        ana = TestBackend.signInMember(server)
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** The tappable node reading the text, after a frame has been drawn. */
    private fun tappable(activity: Activity, text: String): SemanticsNode? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val owner = root(activity.window.decorView) ?: return null
        return all(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }
    }

    @Test
    fun listsTheServersPushSettingsAndSavesAChangeOnGoingBack() {
        val intent = NotificationSettingsActivity.createIntent(RuntimeEnvironment.getApplication(), NotificationType.PUSH)
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup().get()
        TestBackend.await { tappable(activity, "Messages") != null }

        tappable(activity, "Messages")!!.config[SemanticsActions.OnClick].action!!.invoke()
        TestBackend.await { tappable(activity, "Messages")!!.config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        tappable(activity, "\u2190")!!.config[SemanticsActions.OnClick].action!!.invoke()

        TestBackend.await { !server.settings().notificationSetting(ana, NotificationSettingsStore.PUSH, 2) }
        assertTrue(server.settings().notificationSetting(ana, NotificationSettingsStore.PUSH, 1))
        assertTrue(activity.isFinishing)
    }
}
