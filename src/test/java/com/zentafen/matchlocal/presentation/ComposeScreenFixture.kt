/*
 * Base for Compose screen tests: each case gets a freshly started test backend, closed afterwards,
 * and tappable() finds a clickable semantics node by its text. It first lets the main looper run
 * briefly so the screen is composed. It then searches the window's view tree for the Compose root
 * and walks that root's semantics tree in preorder.
 */
package com.zentafen.matchlocal.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zentafen.server.BackendServer
import com.zentafen.server.TestBackend
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** For tests of Compose screens: the backend stand-in started, and the screen's tappable nodes found by text. */
abstract class ComposeScreenFixture {
    /**
     * lateinit because JUnit only runs startServer before each test; reading the server before
     * then throws.
     */
    protected lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = TestBackend.start()
    }

    @After
    fun closeServer() {
        server.close()
    }

    /**
     * Depth first over the child views, returning the first Compose root found, or null when the
     * tree has none.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /**
     * A node comes before its children's subtrees, so firstOrNull below takes the first match in
     * that order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** The tappable node with the text among its texts, after a frame has been drawn. */
    protected fun tappable(activity: Activity, text: String): SemanticsNode? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Null means no Compose content is there yet; callers poll with TestBackend.await until a
        // node turns up.
        val owner = root(activity.window.decorView) ?: return null
        return all(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }
    }
}
