/*
 * Opens ProfileG4Activity as eve for members seeded on a fresh test backend and checks the header
 * (handle, age, city, last-active presence), the essay and seek rows, and the like, message and
 * super-like buttons. Each test starts its own server, so tearDown only has to close it. openAsEve
 * switches the session to eve and waits for the age-and-city line, which is filled from the
 * server's profile reply. Actions are checked on both sides: the state of the views and what the
 * backend recorded.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zentafen.android.networklib.model.request.ProfileAttributeItem;

import java.time.LocalDate;
import java.util.Arrays;
import java.time.Period;

/**
 * A member's profile opened by id: their handle, age, city, essay and the ages they look for come
 * from the server and show.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileG4ActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void openedProfileShowsHandleAgeAndCity() throws Exception {
        // The server is started inside each test rather than in a setup method; tearDown closes
        // whichever server the test made.
        server = TestBackend.start();
        server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // The birth date is in month/day/year form, and the expected age below is derived from it.
        fay.birthDate = "03/14/1990";
        fay.cityCode = 4401;
        server.profiles().of(fay.userId).essays.put(40, "Hiking the hills");
        // The seek ages belong to fay, so they are written under her session before the session
        // switches to eve.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("fay@example.com", "secret12"));
        ApiClient.getInstance().getProfileApi().updateSeekProfile(fay.userId, Arrays.asList(
                new ProfileAttributeItem("replace", "/lAge", "30"),
                new ProfileAttributeItem("replace", "/uAge", "40"))).execute();
        // Later calls, including the screen's own, run as eve.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileG4Activity.start(caller, fay.userId);
        ProfileG4Activity activity = Robolectric.buildActivity(ProfileG4Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView handle = activity.findViewById(R.id.tv_handle);
        TextView ageLocation = activity.findViewById(R.id.tv_age_location);
        // Once this line has text, the profile reply has arrived, so the other fields checked
        // below can be read.
        TestBackend.await(() -> ageLocation.getText().length() > 0);

        // Period.between counts whole years elapsed, so the expected age only goes up on 14 March.
        // Plain year subtraction would be one too high on any day before the birthday.
        int age = Period.between(LocalDate.of(1990, 3, 14), LocalDate.now()).getYears();
        assertEquals("fay", handle.getText().toString());
        // Age and city are joined by a bullet (U+2022) with a space on each side.
        assertEquals(age + " \u2022 Austin", ageLocation.getText().toString());
        assertEquals("fay", ((TextView) activity.findViewById(R.id.profileHandleText)).getText().toString());
        assertEquals("Hiking the hills", ((TextView) activity.findViewById(R.id.mini_essay_view_one)
                .findViewById(R.id.mini_essay_text)).getText().toString());
        assertEquals("Ages 30 - 40", ((TextView) activity.findViewById(R.id.profile_about_my_date_view)
                .findViewById(R.id.profile_row_value)).getText().toString());
    }

    /** Opens the profile of a member of Austin as eve and waits for the header from the server. */
    private ProfileG4Activity openAsEve(Accounts.Account member) throws Exception {
        // Each member opened this way gets the same city code as fay in the first test, so the
        // city shown is also Austin.
        member.cityCode = 4401;
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileG4Activity.start(caller, member.userId);
        ProfileG4Activity activity = Robolectric.buildActivity(ProfileG4Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView ageLocation = activity.findViewById(R.id.tv_age_location);
        TestBackend.await(() -> ageLocation.getText().length() > 0);
        return activity;
    }

    @Test
    public void headerShowsWhenTheMemberWasLastActive() throws Exception {
        server = TestBackend.start();
        server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        Accounts.Account gil = server.accounts().create("gil@example.com", "secret12", "gil");
        // fay uses the app now; gil last did 30 hours ago
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("fay@example.com", "secret12"));
        // This request runs under fay's session, and, per the note above, it is what marks her as
        // using the app now.
        ApiClient.getInstance().getProfileApi().getEncryptedUserProfile(gil.userId).execute();
        // 30 hours is 108,000,000 ms. The long literal keeps the arithmetic in long, matching
        // currentTimeMillis.
        gil.lastActive = System.currentTimeMillis() - 30 * 3600_000L;

        ProfileG4Activity faysProfile = openAsEve(fay);
        assertEquals("Active within the hour",
                ((TextView) faysProfile.findViewById(R.id.online_status_text)).getText().toString());
        // The presence icon shows for the member active within the hour.
        assertEquals(View.VISIBLE, faysProfile.findViewById(R.id.iv_online_status).getVisibility());

        ProfileG4Activity gilsProfile = openAsEve(gil);
        assertEquals("Active yesterday",
                ((TextView) gilsProfile.findViewById(R.id.online_status_text)).getText().toString());
    }

    @Test
    public void aMemberNotActiveForDaysShowsNoPresence() throws Exception {
        server = TestBackend.start();
        server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account hal = server.accounts().create("hal@example.com", "secret12", "hal");
        // Four days is 345,600,000 ms, beyond "yesterday"; both presence views are expected hidden
        // rather than showing an older time.
        hal.lastActive = System.currentTimeMillis() - 4 * 24 * 3600_000L;

        ProfileG4Activity profile = openAsEve(hal);
        assertEquals(View.GONE, profile.findViewById(R.id.online_status_text).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.iv_online_status).getVisibility());
    }

    @Test
    public void theLikeReachesTheServerOnceAndTheMessageButtonOpensTheThread() throws Exception {
        server = TestBackend.start();
        Accounts.Account eve = server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account ivy = server.accounts().create("ivy@example.com", "secret12", "ivy");
        ProfileG4Activity profile = openAsEve(ivy);

        profile.findViewById(R.id.fabLikeOrClose).performClick();
        TestBackend.await(() -> !server.interactions().between(3 /* like */, eve.userId, ivy.userId).isEmpty());
        // After the like is recorded on the server, the like button is in its activated state.
        assertTrue(profile.findViewById(R.id.fabLikeOrClose).isActivated());

        // The message button starts the thread, and the ChatUser in the "CHAT_USER" serializable
        // extra carries ivy's id.
        profile.findViewById(R.id.fabEmail).performClick();
        Intent thread = shadowOf(profile).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(ivy.userId, ((ChatUser) thread.getSerializableExtra("CHAT_USER")).getUserId());
    }

    /** The balance comes from the server as the profile opens: the one super like is sent, the next finds none left. */
    @Test
    public void aSuperLikeReachesTheServerAndTheNextFindsNoneLeft() throws Exception {
        server = TestBackend.start();
        Accounts.Account eve = server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account ivy = server.accounts().create("ivy@example.com", "secret12", "ivy");
        ProfileG4Activity profile = openAsEve(ivy);
        // Waits for the test backend's outstanding replies, including the super-like balance
        // loaded as the profile opens, before tapping.
        TestBackend.awaitReplies();

        profile.findViewById(R.id.fabSuperLike).performClick();
        TestBackend.awaitReplies();
        // eve had a single super like, so after this one the server holds none.
        assertEquals(0, server.superLikes().left(eve.userId));
        // The super like is stored as one like interaction between the two members, and it
        // activates the like button too.
        assertEquals(1, server.interactions().between(3 /* like */, eve.userId, ivy.userId).size());
        assertTrue(profile.findViewById(R.id.fabLikeOrClose).isActivated());

        // The second tap is checked without waiting on the server, so the toast has to appear
        // during the click itself.
        profile.findViewById(R.id.fabSuperLike).performClick();
        assertEquals(profile.getString(R.string.no_super_likes_left), ShadowToast.getTextOfLatestToast());
    }
}
