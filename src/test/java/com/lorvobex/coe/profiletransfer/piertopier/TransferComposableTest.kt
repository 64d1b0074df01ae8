/*
 * Renders TransferComposable inside a Robolectric activity and finds the WebView it creates. It
 * checks that the modal's page path was loaded as a file URL. A tap on the close corner must run
 * only the handler passed to the composable, not the one held by the modal state.
 */
package com.lorvobex.coe.profiletransfer.piertopier

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import com.lorvobex.coe.profiletransfer.piertopier.controllers.campaign.transferModal.TransferModal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class TransferComposableTest {

    /**
     * Depth-first search of the view tree for the first WebView, or null when there is none.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun showsTheWebAppPageAndTheCallersCloseHandlerRuns() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val page = Paths.get("/data/webapps/transfer/index.html")
        var stateCloses = 0
        var callerCloses = 0
        val composeView = ComposeView(activity)
        composeView.setContent {
            TransferComposable(TransferModalState(TransferModal(page) { stateCloses++ })) { callerCloses++ }
        }
        activity.setContentView(composeView)
        // Idling the main looper lets composition, layout and the WebView load run before the URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("file:///data/webapps/transfer/index.html", shadowOf(find(composeView)).lastLoadedUrl)

        // The close mark sits at the top end corner.
        val x = composeView.width - 4f
        val now = SystemClock.uptimeMillis()
        // A down and an up 50 ms later at the same point make one tap, 4 px inside the right and
        // top edges.
        composeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 4f, 0))
        composeView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 4f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, callerCloses)
        assertEquals(0, stateCloses)
    }
}
