/*
 * Tests that the feature-change tutorial shows three pages and leaves on either of two buttons. A
 * helper adds the fragment to the host's content view with commitNow. The test taps "Let's go" on
 * one instance, then adds a fresh instance to the same host and taps close on it. Both taps must
 * remove their fragment.
 */
package com.zentafen.matchlocal.flows.tutorials.featurechangetutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.tutorials.TutorialsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The feature-change tutorial (nothing places it: the test hosts it): its pages, and "Let's go" or close take it away. */
@RunWith(RobolectricTestRunner.class)
public class FeatureChangeTutorialFragmentTest {

    /**
     * Adds a new tutorial into android.R.id.content with commitNow, so its view exists by the time
     * the method returns and no looper idle is needed before the view is read.
     */
    private static FeatureChangeTutorialFragment shown(TutorialsTest.Host host) {
        FeatureChangeTutorialFragment tutorial = new FeatureChangeTutorialFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tutorial).commitNow();
        return tutorial;
    }

    @Test
    public void showsThePagesAndLetsGoOrCloseTakesItAway() {
        TutorialsTest.Host host = Robolectric.buildActivity(TutorialsTest.Host.class).setup().get();
        FeatureChangeTutorialFragment tutorial = shown(host);
        // The tutorial pager's adapter reports 3 pages.
        assertEquals(3, ((ViewPager) tutorial.requireView().findViewById(R.id.tutorialViewPager)).getAdapter().getCount());

        tutorial.requireView().findViewById(R.id.tutorial_lets_go_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tutorial.isAdded());

        // A second instance can be added to the same host after the first has been removed.
        FeatureChangeTutorialFragment again = shown(host);
        assertTrue(again.isAdded());
        again.requireView().findViewById(R.id.tutorial_close_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(again.isAdded());
    }
}
