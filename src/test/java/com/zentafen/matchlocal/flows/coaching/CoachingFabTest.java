/*
 * Checks the coaching button on its own, built inside a bare MatchActivity subclass. Its count
 * label shows numbers above zero and is hidden at zero, and the scroll offset decides whether the
 * button can be tapped.
 */
package com.zentafen.matchlocal.flows.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coaching button with its count (nothing in the program places it: the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingFabTest {
    /** A screen of the app that holds the button. */
    public static class Host extends MatchActivity {
    }

    @Test
    public void theCountShowsAboveZeroAndScrollingDownHidesTheButton() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Made directly from the host context and never added to its layout, so only the button's
        // own state is checked.
        CoachingFab fab = new CoachingFab(host);
        TextView count = fab.findViewById(R.id.coaching_fab_text);
        fab.setCount(3);
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        fab.setCount(0);
        // A count of zero hides the label instead of showing "0".
        assertEquals(View.GONE, count.getVisibility());

        // A positive offset (scrolling down) makes the button unclickable, and so does 0; only a
        // negative offset, -4 here, makes it clickable again.
        fab.updateVisibility(12);
        assertFalse(fab.isClickable());
        fab.updateVisibility(0);
        assertFalse(fab.isClickable());
        fab.updateVisibility(-4);
        assertTrue(fab.isClickable());
    }
}
