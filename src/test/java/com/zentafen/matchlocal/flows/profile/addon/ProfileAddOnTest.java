/*
 * Checks the add-on card row on fay's profile as eve sees it, with the server holding purchases,
 * phone verification and likes, and local caches holding eve's user record and A/B tests. Each
 * test sets server state first, then calls signedIn to cache eve with a gender, subscriber flag,
 * phone status and test names, then opens fay and reads the row through cards, which waits until
 * the server-filled row has children. A card's status text changes on the first tap, and the
 * second tap acts: sending a phone invite or starting a purchase or settings screen. tearDown
 * resets the phone-verified preference and empties Realm so no state reaches the next test.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.MatchTalkEndpoints;
import com.zentafen.server.TestBackend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The add-on cards on a member's profile (phone, private mode): shown by the viewer's A/B tests and
 * subscription, their text from the server's profile, and a tap on an open card leading on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAddOnTest {
    /**
     * Rebuilt for each test: eve is the viewer, fay the member whose profile carries the add-on
     * row.
     */
    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Sets up Picasso's content provider so Picasso's default instance can be created when the
        // profile loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        fay.gender = "Female";
        // Only the token is set here; each test must call signedIn to cache eve's user record
        // before opening a profile.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
    }

    @After
    public void tearDown() {
        server.close();
        // The phone-verified flag lives in preferences, not Realm, so it is reset on its own;
        // verifyPhone sets it to true.
        AppPreferences.setMatchPhoneVerified(false);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /**
     * Caches eve with the given gender, subscriber flag and phone status and replaces the A/B test
     * cache with one in-test, test1 entry per name; with no names the saved list is empty. For
     * example signedIn("Male", true, "NotConnected", "android.matchphone") caches isSubscriber
     * true and one test. The values are spliced into a JSON string as given.
     */
    private void signedIn(String gender, boolean subscriber, String phoneStatus, String... abTests) {
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId + "\",\"handle\":\"eve\",\"gender\":\""
                + gender + "\",\"isSubscriber\":" + subscriber + ",\"matchPhoneStatus\":\"" + phoneStatus + "\"}", CurrentUser.class));
        RealmList<AbTest> tests = new RealmList<>();
        for (String name : abTests) {
            AbTest test = new AbTest();
            test.setName(name);
            test.setIsInTest(true);
            test.setVariantName("test1");
            tests.add(test);
        }
        AbTestFlags.saveAbTests(new AbTestResult(tests));
    }

    /**
     * Eve verifies a number through the server's phone verification (code texted, sent back), and
     * the app keeps it verified as its verification screen does.
     */
    private void verifyPhone(String number) throws Exception {
        // A fresh session of eve's for the raw calls to the verification endpoint.
        String token = server.accounts().openSession("eve@example.com", "secret12");
        // The POST must come first so the server has a code recorded for the number before the PUT
        // sends it back.
        call("POST", token, "{\"phoneNumber\":\"" + number + "\",\"channel\":2}");
        // The code is read from the server's record of what it sent to that number and returned
        // with the number to finish verification.
        call("PUT", token, "{\"phoneNumber\":\"" + number + "\",\"token\":\"" + server.settings().sentCode(number) + "\"}");
        // The app-side flag is set here because no verification screen runs in these tests.
        AppPreferences.setMatchPhoneVerified(true);
    }

    /**
     * Sends JSON to the phone verification endpoint with the given method and token; any status
     * other than 200 fails the test, and the response body is not read.
     */
    private void call(String method, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host() + "/api/phoneverifications").openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private ProfileActivity openFay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        // Building from the recorded start intent gives the profile the same extras the app would
        // pass.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        // Blocks until the server's profile has been shown before callers look at the add-on row.
        TestBackend.await(() -> "fay".contentEquals(shown.getText()));
        return activity;
    }

    /** The row's cards once the server's profile filled it. */
    private static ViewGroup cards(ProfileActivity activity) throws Exception {
        // Polls until the row exists and holds at least one card, because the cards are added only
        // once the server's profile has arrived.
        TestBackend.await(() -> {
            ViewGroup row = activity.findViewById(R.id.addOnLayout);
            return row != null && row.getChildCount() > 0;
        });
        // Looked up again after the wait so the group returned is the one on screen now.
        return activity.findViewById(R.id.addOnLayout);
    }

    private static String text(View card) {
        // Each card shows its current line in the status view; tests read it after every tap.
        return ((TextView) card.findViewById(R.id.status)).getText().toString();
    }

    private static void tap(View card) {
        // Taps go to the thumbnail frame, which is where the card takes clicks.
        card.findViewById(R.id.thumbFrame).performClick();
        // the bound click listener takes one tap per pass of the main looper
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void phoneCardSendsTheMemberAnInvite() throws Exception {
        // Both purchases are recorded on the server before eve is cached and fay opened, so the
        // profile sees them.
        server.paid().recordPurchase(eve, "subscription", 1);
        server.paid().recordPurchase(eve, "matchphone", 1);
        // Verification runs before openFay so the phone card starts with a verified number.
        verifyPhone("5550100001");
        signedIn("Male", true, "NotConnected", "android.matchphone");
        ProfileActivity activity = openFay();

        // The phone card is the row's first child.
        View card = cards(activity).getChildAt(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_add_on).getVisibility());
        assertEquals("Match Phone", text(card));
        // The first tap changes the status line to the request prompt; the second tap sends the
        // invite.
        tap(card);
        assertEquals("Send a Match Phone request", text(card));
        tap(card);

        MatchTalkEndpoints talk = MatchTalkEndpoints.of(server.accounts());
        // Polls the server's record of the invite: eve's side becomes SentPending while fay's
        // reads ReceivedPending.
        TestBackend.await(() -> "SentPending".equals(talk.phoneStatus(eve.userId, fay.userId)));
        assertEquals("ReceivedPending", talk.phoneStatus(fay.userId, eve.userId));

        // the screen marks the member's card sent once the server took the invite
        TestBackend.await(() -> ((ViewGroup) activity.findViewById(R.id.addOnLayout)).getChildAt(0) != card);
        // The row was rebuilt with a new card view, so the new first child is fetched and tapped
        // once to show its sent line.
        View sent = cards(activity).getChildAt(0);
        tap(sent);
        assertEquals("Match Phone request sent", text(sent));
    }

    @Test
    public void phoneCardOffersTheAddOnToAMemberWithoutIt() throws Exception {
        // Nothing is bought and no number verified, so the second tap leads to the phone add-on's
        // purchase screen instead of sending an invite.
        signedIn("Female", true, "DoesntHaveFeature", "android.matchphone");
        ProfileActivity activity = openFay();

        View card = cards(activity).getChildAt(0);
        tap(card);
        assertEquals("Send a Match Phone request", text(card));
        tap(card);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchTalkPurchaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privateModeCardOffersPrivateModeUntilBought() throws Exception {
        // Only the subscription is recorded, so the private mode card offers to sell the add-on.
        server.paid().recordPurchase(eve, "subscription", 1);
        signedIn("Male", true, "DoesntHaveFeature", "android.privatemode");
        ProfileActivity activity = openFay();

        ViewGroup row = cards(activity);
        // With only the private mode test listed, the row holds exactly one card.
        assertEquals(1, row.getChildCount());
        View card = row.getChildAt(0);
        assertEquals("Private Mode", text(card));
        tap(card);
        assertEquals("Browse without being seen. Learn more", text(card));
        tap(card);
        assertEquals(PrivateModePurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withPrivateModeOnlyALikedMemberSeesTheProfile() throws Exception {
        server.paid().recordPurchase(eve, "subscription", 1);
        // Private mode is bought as well, so after a tap the card says fay cannot see eve's
        // profile.
        server.paid().recordPurchase(eve, "privatemode", 1);
        signedIn("Male", true, "DoesntHaveFeature", "android.privatemode");
        View card = cards(openFay()).getChildAt(0);
        tap(card);
        assertEquals("Private mode is on: she cannot see your profile", text(card));

        // The like is recorded on the server and a new profile activity is opened, so the card is
        // built from the changed state; its second tap then leads to settings.
        server.interactions().like(eve.userId, fay.userId);
        ProfileActivity activity = openFay();
        card = cards(activity).getChildAt(0);
        tap(card);
        assertEquals("You liked her, so she can see your profile", text(card));
        tap(card);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreeMemberOutsideThePhoneTestSeesNoCards() throws Exception {
        // Not a subscriber and not in the phone test, so the row is expected to stay empty.
        signedIn("Male", false, "DoesntHaveFeature", "android.privatemode");
        ProfileActivity activity = openFay();
        // Waits only for the row to exist, since cards() would wait for a child that is not
        // expected to come.
        TestBackend.await(() -> activity.findViewById(R.id.addOnLayout) != null);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.addOnLayout)).getChildCount());
        // With no cards the whole add-on section is gone, not just empty.
        assertEquals(View.GONE, activity.findViewById(R.id.profile_add_on).getVisibility());
    }
}
