/*
 * Drives the profile screen's story card against the test backend. setUp creates two accounts,
 * signs the app in as eve and caches a stories A/B test flag. The first test publishes a story for
 * fay over raw HTTP, opens fay's profile through ProfileActivity's own start intent, and checks
 * the card's title and its full-screen button. The URL returned by the upload slot is what the
 * full-screen intent must carry as its video_url extra. The second test opens fay with nothing
 * published and expects neither the card nor its title, and tearDown closes the server and empties
 * Realm.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.android.videoplayer.FullScreenPlayerActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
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

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The member video card: a member's story from the server plays on their profile, and opens full
 * screen in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCardTest {

    /**
     * Rebuilt for each test: eve is the viewer the app is signed in as, fay is the member whose
     * profile is opened.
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
        // fay's gender is set on the server account before any profile is read; the first test
        // then expects the her-story title string.
        fay.gender = "Female";
        // Requests from the shared API client go out with eve's session token.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // The cached current user carries the same userId as the session's account, so the app and
        // the server agree on who eve is.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\"}", CurrentUser.class));
        // Saved to the local A/B test cache before any activity starts, so the profile screen
        // finds the stories test already in place.
        AbTest stories = new AbTest();
        stories.setName("android.matchstories.v1");
        stories.setVariantName("test1");
        stories.setIsInTest(true);
        RealmList<AbTest> tests = new RealmList<>();
        tests.add(stories);
        AbTestFlags.saveAbTests(new AbTestResult(tests));
    }

    @After
    public void tearDown() {
        server.close();
        // Realm keeps the cached user and A/B tests between tests; deleting everything in one
        // transaction keeps them from reaching the next test.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * Sends one request with a string body and returns the text of a single read of at most 4096
     * characters, or "" when the stream is already at its end. A status of 300 or more fails the
     * test. A null session sends no Authorization header. Output is enabled for every method, so a
     * body, even "{}", is written each time.
     */
    private static String call(String method, String url, String session, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (session != null) {
            connection.setRequestProperty("Authorization", session);
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() < 300);
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int read = in.read(buffer);
            return read < 0 ? "" : new String(buffer, 0, read);
        }
    }

    /** Fay publishes a story the way the app does: upload slot, the video, then the confirmation. */
    private String fayPublishesAStory() throws Exception {
        // A session of fay's own, separate from eve's token on ApiClient, so the story is
        // published as fay.
        String session = server.accounts().openSession("fay@example.com", "secret12");
        String base = "http://" + server.host();
        // Step one asks for an upload slot; the reply's uploadUrl and id drive the next two calls.
        JsonObject slot = new Gson().fromJson(call("POST", base + "/api/userstories/uploadrequests", session, "{}"), JsonObject.class);
        String uploadUrl = slot.get("uploadUrl").getAsString();
        // The video goes straight to the slot's URL with no session header, and the plain text
        // body serves as its content.
        call("PUT", uploadUrl, null, "fay's video");
        // Confirming the slot by its id comes last; the upload URL is returned for the full-screen
        // check.
        call("PUT", base + "/api/userstories/uploadrequests/" + slot.get("id").getAsString(), session, "{}");
        return uploadUrl;
    }

    private ProfileActivity openFay() throws Exception {
        // A bare host activity lets startByEncryptedIdOnly build its real intent, which
        // Robolectric records instead of launching.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        Intent next = shadowOf(caller).getNextStartedActivity();
        // Building from the recorded intent gives the profile the same extras the app would pass.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        // Blocks until the server's profile has been shown, so callers look for story views only
        // after the profile data arrived.
        TestBackend.await(() -> "fay".contentEquals(shown.getText()));
        return activity;
    }

    @Test
    public void storyPlaysOnTheProfileAndOpensFullScreen() throws Exception {
        String videoUrl = fayPublishesAStory();
        ProfileActivity profile = openFay();

        TextView title = profile.findViewById(R.id.her_match_stories);
        assertEquals(profile.getString(R.string.match_stories_her_story), title.getText().toString());
        View card = profile.findViewById(R.id.matchVideoPlayer);
        // The full-screen button is inside the card's player view, so it is looked up within the
        // card.
        card.findViewById(R.id.exo_fullScreen).performClick();

        Intent fullScreen = shadowOf(profile).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals(videoUrl, fullScreen.getStringExtra("video_url"));

        FullScreenPlayerActivity player = Robolectric.buildActivity(FullScreenPlayerActivity.class, fullScreen).setup().get();
        // The player's exit button finishes the activity rather than starting another.
        player.findViewById(R.id.exoExitButton).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void memberWithoutStoryShowsNoCard() throws Exception {
        ProfileActivity profile = openFay();

        // With no story published, both views are absent from the layout, not merely hidden.
        assertNull(profile.findViewById(R.id.matchVideoPlayer));
        assertNull(profile.findViewById(R.id.her_match_stories));
    }
}
