/*
 * Tests that the four-page stories tutorial steps forward with each page's button, goes back a
 * page on back, and finishes from "later" on the last page. A fresh backend runs around each test.
 * The onPage helper finds a button on the page the pager currently shows. It does this by matching
 * the adapter's fragment class against the fragments attached to the activity.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;

import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The stories tutorial: its pages are stepped through with their buttons, back steps to the page
 * before, and "later" on the last page closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchStoriesTutorialTest {

    /**
     * Started before and closed after every test, like the other backend-backed tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The button with this id on the page the pager shows. */
    private static View onPage(MatchStoriesTutorialActivity activity, ViewPager pager, int id) {
        // Only the class of the adapter's item is used, not the instance: the fragment the pager
        // attached is located among the activity's fragments by that class.
        Class<?> shown = ((MatchStoriesTutorialPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Exact class comparison; the first attached fragment of that class wins, so this
            // relies on each page having its own class.
            if (page.getClass() == shown) {
                return page.getView().findViewById(id);
            }
        }
        // Fails the test if no attached fragment has the shown page's class.
        throw new AssertionError("page not shown: " + shown);
    }

    @Test
    public void pagesStepForwardAndBackAndLaterClosesTheTutorial() {
        ActivityController<MatchStoriesTutorialActivity> controller =
                Robolectric.buildActivity(MatchStoriesTutorialActivity.class).setup();
        MatchStoriesTutorialActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.tutorialViewPager);
        // Four pages, starting on the first.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Three taps of "next", from pages 0, 1 and 2, must land on pages 1, 2 and 3 in turn.
        for (int page = 1; page <= 3; page++) {
            onPage(activity, pager, R.id.btn_match_stories_next).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
        }

        // Back from page 3 steps to page 2 and does not finish the activity.
        activity.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        // Jumps straight back to the last page, where "later" lives.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        onPage(activity, pager, R.id.addStoryLater).performClick();
        // "Later" finishes the activity at once.
        assertTrue(activity.isFinishing());
    }
}
