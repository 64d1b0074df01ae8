/*
 * Drives the rate-the-app flow from LandingActivity's search results against the backend. setUp
 * signs anna in, creates bea as a Female account, and builds the activity with its window made
 * visible so the like animation runs. likeBeaAndRate taps the like on bea's row, waits for the
 * server to record it, then sets the stars on the rating dialog. Five stars lead to a positive
 * dialog whose button starts a view intent on the store listing; two stars lead through a negative
 * dialog and a feedback dialog to a chooser wrapping a send intent. waitFor advances the main
 * looper's clock for the animation and dialog delays.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/**
 * Liking a member in the Discover tab's search asks the member to rate the app: four or five
 * stars lead to the store listing, fewer to a feedback e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class RateOurAppTest {
    private BackendServer server;
    private Accounts.Account anna;
    private Accounts.Account bea;
    private ActivityController<LandingActivity> controller;
    private LandingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        anna = server.accounts().create("anna@example.org", "secret1", "anna");
        bea = server.accounts().create("bea@example.org", "secret1", "bea");
        bea.gender = "Female";
        // bea's gender matches the seekGender cached for anna below, and both fields are set
        // before the activity loads search.
        bea.birthDate = "05/01/1995";
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"gender\":\"Male\",\"seekGender\":\"Female\"}", CurrentUser.class));
        // Set before the activity is built so the landing screen starts with this visibility
        // value.
        AppPreferences.setProfileVisibility(1);
        // setup runs the activity through create, start and resume before the tests touch its
        // views.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        activity = controller.get();
        // The host shows the activity's window (as the system does), so the like animation runs.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        // dispatchAppVisibility is not public, so it is reached by reflection on the view root and
        // called with true.
        java.lang.reflect.Method show = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
        show.setAccessible(true);
        show.invoke(root, true);
    }

    @After
    public void tearDown() {
        // The activity's lifecycle is ended before the server is closed.
        controller.pause().stop().destroy();
        server.close();
        // the liked member's search row (like sent) stays in Realm: the next test's member has the same id
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /** Runs the main looper with its clock (the like animation, the dialog's one-second delay) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 30 seconds of wall time; each pass advances the looper's clock 50 ms and
        // sleeps 10 ms of real time so replies from other threads can post. A one-second dialog
        // delay takes about 20 passes.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private AlertDialog dialog(String tag) throws InterruptedException {
        // The fragment is found by its tag before its dialog exists, so both are checked.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Likes the first search result (bea) and rates the app with the given stars. */
    private void likeBeaAndRate(float stars) throws InterruptedException {
        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        // Search must list exactly one result, bea, before her row is tapped.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes UNSPECIFIED specs; the 1080 by 1920 layout then binds the first
        // holder so its like button can be clicked.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_like).performClick();

        // The rating dialog is awaited only after the server has recorded the like.
        waitFor(() -> !server.interactions().between(3 /* like */, anna.userId, bea.userId).isEmpty());
        AlertDialog rate = dialog(RateOurAppDialogFragment.TAG);
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(stars);
    }

    @Test
    public void likeInSearchAsksForARatingAndFiveStarsOpenTheStoreListing() throws Exception {
        likeBeaAndRate(5f);

        // Five stars lead to the dialog tagged PositiveRatingFragment.
        AlertDialog positive = dialog("PositiveRatingFragment");
        positive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zentafen.android.matchmobile", store.getDataString());
    }

    @Test
    public void fewerStarsOfferAFeedbackEmailFromTheMember() throws Exception {
        likeBeaAndRate(2f);

        // Two stars lead to the negative dialog, whose positive button opens the feedback dialog.
        dialog("NegativeRatingFragment").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog(NegativeFeedbackDialogFragment.TAG).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(email);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // One recipient, and the text begins with the member's user id followed by a comma and a
        // space.
        assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(anna.userId + ", "));
    }
}
