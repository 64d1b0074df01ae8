package com.zentafen.matchlocal.presentation.likes.sent

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity
import com.zentafen.server.BackendServer
import com.zentafen.server.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The likes the member sent (nothing opens the screen: the test starts it). */
@RunWith(RobolectricTestRunner::class)
class LikeHistoryActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestBackend.start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** The tappable node with the text among its texts, after a frame has been drawn. */
    private fun tappable(activity: Activity, text: String): SemanticsNode? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val owner = root(activity.window.decorView) ?: return null
        return all(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }
    }

    @Test
    fun listsTheMembersLikedAndOneOpensTheChatWithThem() {
        val ana = TestBackend.signInMember(server)
        val ben = server.accounts().create("ben@example.org", "secret1", "ben")
        val cara = server.accounts().create("cara@example.org", "secret1", "cara")
        server.interactions().like(ana.userId, ben.userId)
        server.interactions().like(cara.userId, ana.userId)

        val activity = Robolectric.buildActivity(LikeHistoryActivity::class.java).setup().get()
        TestBackend.await { tappable(activity, "ben") != null }
        assertEquals(null, tappable(activity, "cara"))

        tappable(activity, "ben")!!.config[SemanticsActions.OnClick].action!!.invoke()
        TestBackend.await { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MessagingThreadActivity::class.java.name, started.component!!.className)
        assertEquals(ben.userId, (started.getSerializableExtra("CHAT_USER") as ChatUser).userId)
    }
}
