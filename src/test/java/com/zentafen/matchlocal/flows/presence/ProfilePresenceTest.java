/*
 * Signs eve in against a backend started for each test, opens fay's profile through
 * ProfileActivity.startByEncryptedIdOnly, and reads the presence text and icon on the page. What
 * is shown depends on fay.lastActive on the backend account, which a test sets before opening the
 * profile. One test sets it two days back and expects the was-active text and icon; the other
 * leaves it as created and expects both views gone. tearDown closes the server and empties the
 * default Realm.
 */
package com.zentafen.matchlocal.flows.presence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A member's presence on their profile page, in the server's words for how long ago it saw them;
 * a member not seen for days shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePresenceTest {
    private BackendServer server;
    /**
     * Fay is kept in a field so each test can change her account before openFay loads it.
     */
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's content provider so the profile's images can load under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // Eve's session token and cached user make her the viewer; fay is only the profile shown.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        server.close();
        // Deletes everything in the default Realm so data cached by the profile does not carry
        // into the next test.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * Starts the profile from a bare caller, builds it from the recorded intent, and waits for the
     * handle "fay", so the backend's reply has been applied before the presence views are read.
     */
    private ProfileActivity openFay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        Intent next = shadowOf(caller).getNextStartedActivity();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        TextView handle = activity.findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "fay".contentEquals(handle.getText()));
        return activity;
    }

    @Test
    public void aMemberSeenTwoDaysAgoWasActiveWithinThreeDays() throws Exception {
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms before now; it is set before openFay because
        // the profile reads it when it loads.
        fay.lastActive = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;

        ProfileActivity activity = openFay();

        TextView presence = activity.findViewById(R.id.txtProfileOnlineStatus);
        ImageView icon = activity.findViewById(R.id.profileOnlineIcon);
        assertEquals("Active within 3 days", presence.getText().toString());
        assertEquals(View.VISIBLE, presence.getVisibility());
        // The icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_generic_was_active, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMemberNeverSeenShowsNoPresence() throws Exception {
        // lastActive is left as the account was created, and both the text and the icon must be
        // GONE.
        ProfileActivity activity = openFay();

        assertEquals(View.GONE, activity.findViewById(R.id.txtProfileOnlineStatus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.profileOnlineIcon).getVisibility());
    }
}
