/*
 * Drives the seeking editor against a test backend. setUp creates ann, signs the API client in
 * with her session, saves her as the current user and seeds her seek fields on the server. Each
 * editor test reaches the editor the way a member does: it taps the row on edit profile, then
 * builds the activity from the intent that tap records. It then acts on the views and reads the
 * server's seek fields back to see what was stored. The last test starts from the landing screen
 * instead and checks only the intent it records.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * What the member seeks: edit profile's "about my date" opens the seeking editor, whose basic page
 * shows the age range and distance the server holds and whose second page lists the seek questions;
 * a changed distance is stored by the server when the member leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSeekingProfileTest {

    /**
     * Started anew in each setUp and closed in tearDown.
     */
    private BackendServer server;
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider, which Picasso takes its context from, before any
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ann.gender = "Female";
        ann.seekGender = "Male";
        // The session token goes on the shared ApiClient, so the app's requests are made as ann.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        // A current user holding only ann's id, parsed from JSON into the app's own model type.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
        // Values are put into the map that fields() returns for ann, the same call the tests later
        // use to read what the server stored.
        Map<String, String> seek = server.seek().fields(ann.userId);
        seek.put("/lAge", "25");
        seek.put("/uAge", "40");
        seek.put("/withinRadius", "30");
        seek.put("/distanceUnit", "0");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The seeking editor as edit profile's "about my date" row starts it. */
    private EditSeekingProfileActivity openSeekingEditor() throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        // setup() takes the activity through create, start and resume, so it begins loading the
        // profile.
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // the row answers taps once the server's profile is bound to it
        TestBackend.await(() -> editProfile.findViewById(R.id.aboutMyDateLayout1) != null
                && editProfile.findViewById(R.id.aboutMyDateLayout1).hasOnClickListeners());
        editProfile.findViewById(R.id.aboutMyDateLayout1).performClick();
        // Robolectric records the started intent rather than launching it, so the editor is built
        // by hand below from that same intent and its extras.
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        assertEquals(EditSeekingProfileActivity.class.getName(), started.getComponent().getClassName());
        EditSeekingProfileActivity activity =
                Robolectric.buildActivity(EditSeekingProfileActivity.class, started).setup().get();
        TextView age = activity.findViewById(R.id.ageValue);
        // The age text built from /lAge 25 and /uAge 40 appearing shows the server's seek profile
        // has reached the editor before any test acts.
        TestBackend.await(() -> "25 to 40".contentEquals(age.getText()));
        return activity;
    }

    @Test
    public void seekingEditorShowsTheServersRangeAndTheSeekQuestions() throws Exception {
        EditSeekingProfileActivity activity = openSeekingEditor();

        // The distance comes from the /withinRadius value of 30 seeded in setUp.
        assertEquals("Within 30 miles", ((TextView) activity.findViewById(R.id.distanceAmount)).getText().toString());
        RecyclerView questions = activity.findViewById(R.id.recyclerView);
        // three subsection headers and their five questions
        TestBackend.await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 8);
        // The headline names men, matching the seek gender set in setUp.
        assertEquals("What I want in men", ((TextView) activity.findViewById(R.id.headline)).getText().toString());
    }

    @Test
    public void changedDistanceIsStoredByTheServerWhenTheMemberLeaves() throws Exception {
        EditSeekingProfileActivity activity = openSeekingEditor();

        ((SeekBar) activity.findViewById(R.id.distanceSeekBar)).setProgress(120);
        // Leaving is what sends the change; idling the main looper runs what the back press posted
        // before the wait on the server.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        // Progress 120 is expected back as "120", while the ages keep their seeded values, so
        // leaving sends the distance without altering the range.
        TestBackend.await(() -> "120".equals(server.seek().fields(ann.userId).get("/withinRadius")));
        assertEquals("25", server.seek().fields(ann.userId).get("/lAge"));
        assertEquals("40", server.seek().fields(ann.userId).get("/uAge"));
    }

    @Test
    public void anUpperAgeAtTheBarsEndIsSentAsOpenEnded() throws Exception {
        EditSeekingProfileActivity activity = openSeekingEditor();
        View bar = activity.findViewById(R.id.ageRangeBar);
        // An exact 480 by 48 measure and layout give the bar known bounds, so the x values below
        // fall at its right end; an unlaid-out view has zero width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 480, 48);

        long now = SystemClock.uptimeMillis();
        // Down at x 470, a move to the right edge at 480, then up, all at y 24, the vertical
        // middle, with event times 10 ms apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 470, 24, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 480, 24, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 480, 24, 0));
        assertEquals("25 to 70+", ((TextView) activity.findViewById(R.id.ageValue)).getText().toString());
        activity.onBackPressed();

        // With the bar's label at 70+, the server is expected to hold "99" as the upper age while
        // the lower age stays "25".
        TestBackend.await(() -> "99".equals(server.seek().fields(ann.userId).get("/uAge")));
        assertEquals("25", server.seek().fields(ann.userId).get("/lAge"));
    }

    @Test
    public void homeTabWithNoDailyMatchesOpensTheSeekingEditorForTheMember() throws Exception {
        // Built with no intent, so the member id it passes has to come from state setUp left, such
        // as the saved current user.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // No daily matches are seeded on the server, so the test waits for the zero-state view to
        // become visible.
        TestBackend.await(() -> landing.findViewById(R.id.mixer_zero_state) != null
                && landing.findViewById(R.id.mixer_zero_state).getVisibility() == View.VISIBLE);

        landing.findViewById(R.id.zeroStateSearchButton).performClick();

        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(EditSeekingProfileActivity.class.getName(), started.getComponent().getClassName());
        // The started intent must carry ann's id under the same extra that edit profile uses.
        assertEquals(ann.userId, started.getStringExtra("ENCRYPTED_PROFILE_ID"));
    }
}
