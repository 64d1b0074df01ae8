/*
 * Checks the sent-likes screen against the test backend. Ana, the signed-in member, liked ben,
 * while cara liked ana, so only ben may be listed. The test starts the activity itself and waits
 * for a tappable ben node. It invokes that node's click action directly, then waits for the
 * messaging thread to start with ben as its chat user.
 */
package com.zentafen.matchlocal.presentation.likes.sent

import androidx.compose.ui.semantics.SemanticsActions
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity
import com.zentafen.matchlocal.presentation.ComposeScreenFixture
import com.zentafen.server.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The likes the member sent (nothing opens the screen: the test starts it). */
@RunWith(RobolectricTestRunner::class)
class LikeHistoryActivityTest : ComposeScreenFixture() {
    @Test
    fun listsTheMembersLikedAndOneOpensTheChatWithThem() {
        val ana = TestBackend.signInMember(server)
        val ben = server.accounts().create("ben@example.org", "secret1", "ben")
        val cara = server.accounts().create("cara@example.org", "secret1", "cara")
        server.interactions().like(ana.userId, ben.userId)
        // A like in the other direction, which the screen must leave out.
        server.interactions().like(cara.userId, ana.userId)

        val activity = Robolectric.buildActivity(LikeHistoryActivity::class.java).setup().get()
        TestBackend.await { tappable(activity, "ben") != null }
        // Checked only after ben has appeared, so the list has loaded and cara's absence means
        // something.
        assertEquals(null, tappable(activity, "cara"))

        // The click goes through the semantics action rather than a touch event; the Boolean it
        // returns is ignored.
        tappable(activity, "ben")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Peek leaves the intent in place, so the next line can still take it.
        TestBackend.await { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MessagingThreadActivity::class.java.name, started.component!!.className)
        assertEquals(ben.userId, (started.getSerializableExtra("CHAT_USER") as ChatUser).userId)
    }
}
