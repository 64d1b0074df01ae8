/*
 * Walks the core-values step of sign-up against a test backend. A tap near the bottom of the
 * Compose page starts the values screen for a result with the onboarding flag. Two values are then
 * chosen, saved and read back from the server. Finally the values screen's result is handed back
 * to the sign-up screen, which is expected to start the onboarding profile screen.
 */
package com.zentafen.matchlocal.flows.collins

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity
import com.zentafen.matchlocal.presentation.values.CoreValuesActivity
import com.zentafen.server.BackendServer
import com.zentafen.server.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The core-values step: its CTA opens the values, the chosen ones are saved, and the sign-up goes on. */
@RunWith(RobolectricTestRunner::class)
class CollinsSignUpActivityTest {

    /**
     * Assigned inside the test rather than in a setup method; tearDown reads it, so it must be set
     * before the test ends.
     */
    private lateinit var server: BackendServer

    @After
    fun tearDown() = server.close()

    /**
     * Searches the view tree depth-first: it returns the view itself if it is a ComposeView,
     * otherwise the first match among its children in order, or null for a leaf.
     */
    private fun composeView(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    @Test
    fun chosenCoreValuesAreSavedAndTheSignUpGoesOn() {
        server = TestBackend.start()
        server.accounts().create("cal@example.com", "secret12", "cal")
        // The session token is set on the shared client before the activity starts, so the
        // screen's requests run as the new account.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("cal@example.com", "secret12"))
        val signUp = Robolectric.buildActivity(CollinsSignUpActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        // the CTA sits at the bottom of the page
        val page = composeView(signUp.window.decorView)!!
        val now = SystemClock.uptimeMillis()
        val y = page.height - 45f
        // A down and an up at the same point, 50 ms apart with the same down time, make one tap at
        // the middle of the page's width, 45 pixels above its bottom edge.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.width / 2f, y, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.width / 2f, y, 0))
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(CoreValuesActivity::class.java.name, opened.intent.component!!.className)
        assertTrue(opened.intent.getBooleanExtra("isOnboarding", false))

        val values = Robolectric.buildActivity(CoreValuesActivity::class.java, opened.intent).setup().get()
        val list = values.requireViewById<LinearLayout>(R.id.core_values_list)
        // The eight values come from the server; the first and third rows are clicked and expected
        // back in that order.
        TestBackend.await { list.childCount == 8 }
        list.getChildAt(0).performClick()
        list.getChildAt(2).performClick()
        values.requireViewById<View>(R.id.core_values_save).performClick()
        TestBackend.await { values.isFinishing }
        assertEquals(listOf("honesty", "family"), ApiClient.getInstance().coreValuesApi.getCoreValues().execute().body()!!.chosen)

        // receiveResult hands the values screen's result intent to the sign-up screen, as if it
        // had returned from startActivityForResult.
        shadowOf(signUp).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(values).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(NewOnboardingActivity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
    }
}
