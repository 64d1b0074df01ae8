/*
 * Tests that the username tutorial opens on its introduction step and can be closed only from that
 * step's button. The tutorial is shown through its companion show method and found by its simple
 * class name. The introduction step is a child fragment, found in the tutorial's own child
 * fragment manager by its TAG. The test presses back on the tutorial's dialog, which must stay
 * showing. It then taps the introduction's "got it" button, which must remove the whole tutorial.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The username tutorial: opens on its introduction step, ignores back, closes from the step's button. */
@RunWith(RobolectricTestRunner.class)
public class UsernameTutorialFragmentTest {
    public static class Host extends MatchActivity {
    }

    @Test
    public void opensOnTheIntroductionAndClosesOnlyFromItsButton() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UsernameTutorialFragment.Companion.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // The tag is the class's simple name, so the lookup breaks if show uses another tag.
        UsernameTutorialFragment tutorial = (UsernameTutorialFragment)
                host.getSupportFragmentManager().findFragmentByTag(UsernameTutorialFragment.class.getSimpleName());
        // The introduction lives in the tutorial's child fragment manager, not the activity's, so
        // it must be looked up there.
        UsernameIntroductionDialogFragment intro = (UsernameIntroductionDialogFragment)
                tutorial.getChildFragmentManager().findFragmentByTag(UsernameIntroductionDialogFragment.Companion.getTAG());
        assertNotNull(intro.getView().findViewById(R.id.username_introduction_title));

        // Back goes straight to the dialog; it must still be showing after the looper runs.
        tutorial.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(tutorial.getDialog().isShowing());

        intro.getView().findViewById(R.id.username_introduction_got_it).performClick();
        ShadowLooper.idleMainLooper();
        // "Got it" on the child step removes the parent tutorial, not just the step.
        assertFalse(tutorial.isAdded());
    }
}
