/*
 * Shows the rush-hour and boost-tutorial dialog fragments on a started MatchActivity host. It
 * idles the main looper so that each show and each dismiss takes effect, then reads the dialogs'
 * views and clicks their buttons. The rush-hour text must give an online count in a fixed range,
 * and each button click must leave the dialog no longer added.
 */
package com.zentafen.matchlocal.flows.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;

import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rush-hour and boost tutorial interstitials (nothing in the program shows them: the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class BoostDialogsTest {
    /** A screen of the app that shows the dialogs. */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;

    /** The dialog's page views are sent to the server. */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void rushHourCountsWhoIsOnlineAndAsksForABoost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BoostRushHourDialogFragment dialog = BoostRushHourDialogFragment.Companion.newInstance();
        // newInstance and getTag are reached through Companion because the dialogs expose them on
        // a companion object.
        dialog.show(host.getSupportFragmentManager(), BoostRushHourDialogFragment.Companion.getTag());
        // show only queues the transaction, so idling creates the dialog's view before getView is
        // used.
        ShadowLooper.idleMainLooper();

        String online = ((TextView) dialog.getView().findViewById(R.id.subtext1)).getText().toString();
        // matches needs the whole text to fit, so any extra words fail the test.
        Matcher count = Pattern.compile("(\\d+) singles are online now").matcher(online);
        assertTrue(online, count.matches());
        int singles = Integer.parseInt(count.group(1));
        // The count must be in [10000, 20000); for example, "12345 singles are online now" passes
        // and "9999" fails.
        assertTrue(online, singles >= 10000 && singles < 20000);
        // no boost left: the member is asked to use one
        assertEquals(host.getString(R.string.make_sure_they_see_you_use_a_boost),
                ((TextView) dialog.getView().findViewById(R.id.subtext2)).getText().toString());

        dialog.getView().findViewById(R.id.boostMe).performClick();
        ShadowLooper.idleMainLooper();
        // The dismiss is queued too, so it is idled before isAdded is checked.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theBoostTutorialClosesOnNoThanks() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BoostTutorialDialogFragment dialog = BoostTutorialDialogFragment.Companion.newInstance();
        dialog.show(host.getSupportFragmentManager(), BoostTutorialDialogFragment.Companion.getTag());
        ShadowLooper.idleMainLooper();
        // isShown also requires every parent to be visible, so this checks the tutorial's boost
        // button really appears.
        assertTrue(dialog.getView().findViewById(R.id.boostMe).isShown());

        dialog.getView().findViewById(R.id.noThanks).performClick();
        ShadowLooper.idleMainLooper();
        // "No thanks" closes the tutorial the same way: once the looper runs, the fragment is no
        // longer added.
        assertFalse(dialog.isAdded());
    }
}
