/*
 * Drives ProfileG4Activity and MyProfileG4Activity against an in-process test backend and checks
 * the match score, the like celebration, the communication bar and the "looking for" rows. Each
 * test seeds server data (answers, likes, seek settings) and the locally cached current user. It
 * then opens the screen through the same start helper the app uses, and waits until server data
 * has reached the views before asserting. setUp creates eve, the viewer who holds the session, and
 * fay, the member viewed. tearDown closes the server and empties the default Realm, so nothing one
 * test stored there reaches the next.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.request.ProfileAttributeItem;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The one-page profile's match score, and what passed between the two members: a celebration of a
 * like received (for flagged accounts), or the communication bar under the likes test; and the
 * "looking for" rows of the member's own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileConnectionTest {

    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's content provider, which Robolectric does not install by itself, so
        // the screen's image loading has a context to start from.
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // fay's gender is set so the celebration text refers to her as "She", as asserted below.
        fay.gender = "Female";
        // Every API call the app makes from here on runs under eve's session.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
    }

    @After
    public void tearDown() {
        server.close();
        // Realm instances are reference-counted and must be closed; try-with-resources closes this
        // one even if the transaction throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * Saves eve as the cached current user, parsed from JSON with Gson. The flag is the account
     * flag that the two celebration tests toggle.
     */
    private void signedInAsEve(boolean flagged) {
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":true,\"isFlagged\":" + flagged + "}", CurrentUser.class));
    }

    private ProfileG4Activity openFay() throws Exception {
        return open(fay);
    }

    /**
     * ProfileG4Activity.start builds the intent on a plain caller activity, and Robolectric
     * records it instead of launching. The profile is then built from that recorded intent, and
     * the method returns only once the handle view shows the member's handle, meaning the profile
     * reply has been bound.
     */
    private ProfileG4Activity open(Accounts.Account member) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileG4Activity.start(caller, member.userId);
        ProfileG4Activity activity = Robolectric.buildActivity(ProfileG4Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView handle = activity.findViewById(R.id.tv_handle);
        // contentEquals compares the CharSequence from getText directly, without converting it to
        // a String.
        TestBackend.await(() -> member.handle.contentEquals(handle.getText()));
        return activity;
    }

    @Test
    public void aLikeFromTheMemberIsCelebratedUnderHerMatchScore() throws Exception {
        // fay answers questions 4 and 31, and eve answers 4 the same way. The test expects this to
        // come out as 50%, both in the text and in the progress bar.
        server.profiles().of(fay.userId).answers.put(4, JsonParser.parseString("[10402]").getAsJsonArray());
        server.profiles().of(fay.userId).answers.put(31, JsonParser.parseString("[13101]").getAsJsonArray());
        server.profiles().of(eve.userId).answers.put(4, JsonParser.parseString("[10402]").getAsJsonArray());
        // The like goes from fay to eve, so it is one the viewer received.
        server.interactions().like(fay.userId, eve.userId);
        signedInAsEve(true);

        ProfileG4Activity activity = openFay();
        assertEquals("50% match", ((TextView) activity.findViewById(R.id.tv_match_score)).getText().toString());
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.pb_match)).getProgress());
        View celebration = activity.findViewById(R.id.connection_celebration_view);
        assertEquals(View.VISIBLE, celebration.getVisibility());
        // The expected date is today's, formatted in US English, because the like was recorded
        // moments ago; a run crossing midnight between the like and this line could see different
        // days.
        assertEquals("She liked you on " + new SimpleDateFormat("MMM d", Locale.US).format(new Date()),
                ((TextView) celebration.findViewById(R.id.tv_message)).getText().toString());
        // While the celebration shows, the communication bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.communication_bar_view).getVisibility());
    }

    @Test
    public void noCelebrationWithoutTheAccountFlagOrALike() throws Exception {
        server.interactions().like(fay.userId, eve.userId);
        signedInAsEve(false);
        // First case: fay did like eve, but the account is not flagged.
        assertEquals(View.GONE, openFay().findViewById(R.id.connection_celebration_view).getVisibility());

        // a like the viewer sent is nothing to celebrate
        Accounts.Account gia = server.accounts().create("gia@example.com", "secret12", "gia");
        server.interactions().like(eve.userId, gia.userId);
        signedInAsEve(true);
        // Second case: the account is flagged, but the only like is eve's own, sent to gia, and
        // gia sent none back.
        assertEquals(View.GONE, open(gia).findViewById(R.id.connection_celebration_view).getVisibility());
    }

    @Test
    public void underTheLikesTestTheCommunicationBarShowsWhoseTurnAndOpensTheThread() throws Exception {
        // Puts eve into the "test1" variant of the likes test by saving it to the local flag store
        // before the profile opens, so the screen can read it as it builds.
        AbTest likes = new AbTest();
        likes.setName("android.likes.7252");
        likes.setIsInTest(true);
        likes.setVariantName("test1");
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(likes)));
        server.interactions().like(fay.userId, eve.userId);
        signedInAsEve(true);

        ProfileG4Activity activity = openFay();
        View bar = activity.findViewById(R.id.communication_bar_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Under the test the bar shows instead of the celebration, even though eve is flagged and
        // was liked.
        assertEquals(View.GONE, activity.findViewById(R.id.connection_celebration_view).getVisibility());
        assertEquals("fay liked you", ((TextView) bar.findViewById(R.id.connectionSummaryTextView)).getText().toString());
        assertEquals("Your turn", ((TextView) bar.findViewById(R.id.yourTurnTextView)).getText().toString());

        // Clicking the bar's root starts the message thread; shadowOf reads the started intent
        // instead of launching it.
        bar.findViewById(R.id.commBarRootLayout).performClick();
        assertEquals(MessagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnProfileListsWhomTheMemberLooksFor() throws Exception {
        // The test backend helper signs in a separate member, and the seek profile written next is
        // hers.
        Accounts.Account ana = TestBackend.signInMember(server);
        // Writes the seek profile through the app's own API, one replace operation per field: ages
        // 30 to 40, a 25-mile radius and a lower height of 62. execute runs the call
        // synchronously.
        ApiClient.getInstance().getProfileApi().updateSeekProfile(ana.userId, Arrays.asList(
                new ProfileAttributeItem("replace", "/lAge", "30"),
                new ProfileAttributeItem("replace", "/uAge", "40"),
                new ProfileAttributeItem("replace", "/withinRadius", "25"),
                new ProfileAttributeItem("replace", "/lHeight", "62"))).execute();

        MyProfileG4Activity activity = Robolectric.buildActivity(MyProfileG4Activity.class).setup().get();
        View lookingFor = activity.findViewById(R.id.profile_about_my_date_view);
        // Waits for both the row to be visible and its title to be filled, since the view can show
        // before its text is bound.
        TestBackend.await(() -> lookingFor.getVisibility() == View.VISIBLE
                && ((TextView) lookingFor.findViewById(R.id.about_my_date_title)).getText().length() > 0);
        assertEquals(activity.getString(R.string.about_my_date_label_me),
                ((TextView) lookingFor.findViewById(R.id.about_my_date_title)).getText().toString());
        // Ages and radius share one row value, "30-40, within 25 miles".
        assertTrue(((TextView) lookingFor.findViewById(R.id.profile_row_value)).getText().toString().contains("30-40, within 25 miles"));
        // The height range is searched anywhere under the view. The lower bound 62 is expected as
        // 5'2"; the upper bound is not set by this test.
        assertTrue(TestBackend.shows(lookingFor, "5'2\" to 6'6\""));
    }
}
