/*
 * Drives the interests editor against a backend started for each test. setUp creates a member,
 * puts that member's session token on the shared ApiClient, caches the member as the current user,
 * and seeds one essay and an interests answer. openInterests opens the edit-profile screen and
 * waits for the seeded essay so the profile reply is known to be in. It then taps the interests
 * row, builds the started question screen by hand and waits for its seven buttons and for pending
 * replies. The tests tap buttons found through button(), leave with back, and check what the
 * server holds under answer key 55.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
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

/**
 * The interests row of edit profile: the member's interests show chosen as the server holds them;
 * a changed choice is stored on leaving, an unchanged one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInterestsTest {

    /**
     * Started fresh in each setUp and closed in tearDown, so no profile data carries over from one
     * test to the next.
     */
    private BackendServer server;
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider under Robolectric so image loading on the profile
        // screens can initialise.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        // Only userId is set in the cached current user; Gson leaves the other CurrentUser fields
        // at their defaults.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
        // openInterests waits for this exact text on the summary row, which is how it knows the
        // edit screen's profile reply has arrived.
        server.profiles().of(ann.userId).essays.put(38, "Sea swimmer.");
        // Seeds key 55 with a one-element answer; the first test expects it to show as selected
        // and to be kept alongside the new choice.
        server.profiles().of(ann.userId).answers.put(55, new Gson().fromJson("[1008]", JsonArray.class));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The interests editor the edit-profile row opens, once it shows the interests. */
    private ViewGroup openInterests(QuestionAnswerActivity[] opened) throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        // setup() drives the activity through create, start and resume, so its profile requests
        // are already issued when the wait below starts.
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TextView summary = editProfile.findViewById(R.id.summaryText);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(summary.getText()));
        editProfile.findViewById(R.id.interestsLayout).performClick();
        // Robolectric records the started intent instead of launching it, so the question screen
        // is built by hand from that intent, extras included.
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        QuestionAnswerActivity activity = Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
        // Passed back through the one-element array because the method's return value is already
        // the flow layout.
        opened[0] = activity;
        // The null check comes first so the cast never sees a missing view; the wait ends only
        // when the layout holds exactly seven buttons.
        TestBackend.await(() -> activity.findViewById(R.id.interests_flowlayout) != null
                && ((ViewGroup) activity.findViewById(R.id.interests_flowlayout)).getChildCount() == 7);
        // the edit screen's survey is shown first, then the page's own call's (rebuilt: a tap before it is lost)
        TestBackend.awaitReplies();
        return activity.findViewById(R.id.interests_flowlayout);
    }

    /**
     * Matches an interest by the label in its interests_text child, using contentEquals because
     * getText() returns a CharSequence.
     */
    private static View button(ViewGroup interests, String text) {
        for (int i = 0; i < interests.getChildCount(); i++) {
            View button = interests.getChildAt(i);
            if (text.contentEquals(((TextView) button.findViewById(R.id.interests_text)).getText())) {
                return button;
            }
        }
        // A missing label fails the test with the interest's name rather than with a
        // NullPointerException later.
        throw new AssertionError("no interest " + text);
    }

    @Test
    public void aChosenInterestIsStoredByTheServer() throws Exception {
        QuestionAnswerActivity[] activity = new QuestionAnswerActivity[1];
        ViewGroup interests = openInterests(activity);
        assertEquals("Interests", ((TextView) activity[0].findViewById(R.id.answerHeaderText)).getText().toString());
        assertTrue(button(interests, "Travel").isSelected());

        button(interests, "Cooking").findViewById(R.id.interests_text).performClick();
        // Leaving with back is what sends the change; no save button is pressed.
        activity[0].onBackPressed();
        // Polls until the stored list grows from one entry to two, meaning the new choice was
        // added to the seeded one.
        TestBackend.await(() -> server.profiles().of(ann.userId).answers.get(55).size() == 2);
        // JsonArray equality is ordered, so the order 1002 then 1008 is part of the expectation.
        assertEquals(new Gson().fromJson("[1002,1008]", JsonArray.class), server.profiles().of(ann.userId).answers.get(55));
    }

    @Test
    public void leavingWithTheSameChoiceSendsNothing() throws Exception {
        QuestionAnswerActivity[] activity = new QuestionAnswerActivity[1];
        ViewGroup interests = openInterests(activity);
        View cooking = button(interests, "Cooking").findViewById(R.id.interests_text);
        // Two taps on the same label select it and then unselect it, which leaves the choice as it
        // was loaded.
        cooking.performClick();
        cooking.performClick();
        // With the stored answer removed, any send on leaving would put a value back under 55, and
        // the final assertion would catch it.
        server.profiles().of(ann.userId).answers.remove(55);
        activity[0].onBackPressed();
        // There is no condition to await when nothing should arrive, so a fixed pause gives a
        // stray request time to reach the server before the check.
        Thread.sleep(300);
        // Runs any main-thread work posted by such a request before asserting.
        ShadowLooper.idleMainLooper();
        assertEquals(null, server.profiles().of(ann.userId).answers.get(55));
    }
}
