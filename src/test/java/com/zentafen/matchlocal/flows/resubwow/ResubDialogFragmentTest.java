/*
 * Shows ResubDialogFragment on a bare MatchActivity subclass with twelve profiles built from
 * server accounts, then checks which of them the grid shows and which get a like once continue is
 * tapped. A second test saves the resub AB test and asks ResubEligibility.shouldShowResub about
 * logged-in members who joined at different times. tearDown empties Realm so the saved AB tests
 * and users do not carry into other tests.
 */
package com.zentafen.matchlocal.flows.resubwow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.WowProfile;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.data.session.UserSession;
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

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The "wow" re-subscribe picker (nothing in the program shows it: the test does) and the rule of
 * whom it is for.
 */
@RunWith(RobolectricTestRunner.class)
public class ResubDialogFragmentTest {
    /** A screen of the app that shows the picker. */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Deletes everything in Realm, including the AB tests and the user saved by these tests.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        server.close();
    }

    @Test
    public void theMemberLikesTheNineShownButTheOneTheyUntick() throws Exception {
        // The signed-in member is the one whose likes are checked.
        Accounts.Account ana = TestBackend.signInMember(server);
        List<WowProfile> profiles = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Accounts.Account other = server.accounts().create("m" + i + "@example.org", "secret1", "m" + i);
            // Each WowProfile is parsed from JSON holding a real account's userId, so a like on it
            // is an interaction the server can find.
            profiles.add(new Gson().fromJson("{\"UserId\":" + other.userId + ",\"Handle\":\"m" + i
                    + "\",\"Age\":30,\"SearchAlgorithmID\":4}", WowProfile.class));
        }
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ResubDialogFragment picker = ResubDialogFragment.newInstance(profiles);
        picker.show(host.getSupportFragmentManager(), ResubDialogFragment.TAG);
        ShadowLooper.idleMainLooper();

        RecyclerView grid = picker.getView().findViewById(R.id.wowRecyclerView);
        // Twelve profiles are passed but only nine fill the grid.
        assertEquals(9, grid.getAdapter().getItemCount());
        // Measuring and laying out at a fixed phone size makes the RecyclerView bind its view
        // holders; without that findViewHolderForAdapterPosition gives nothing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // The shown profiles start ticked; tapping the first one unticks it.
        first.performClick();
        assertFalse(((android.widget.CheckBox) first.findViewById(R.id.wowSelected)).isChecked());

        picker.getView().findViewById(R.id.btn_continue).performClick();
        String last = String.valueOf(profiles.get(8).getUserId());
        // The like for the ninth profile (index 8) shows continue has sent the likes; the unticked
        // first profile and the tenth, never shown, must then have none.
        TestBackend.await(() -> !server.interactions().between(3 /* like */, ana.userId, last).isEmpty());
        assertTrue(server.interactions().between(3, ana.userId, String.valueOf(profiles.get(0).getUserId())).isEmpty());
        assertTrue(server.interactions().between(3, ana.userId, String.valueOf(profiles.get(9).getUserId())).isEmpty());
        // Continue also dismisses the picker.
        assertFalse(picker.isAdded());
    }

    @Test
    public void aFreeMemberIsAskedBackOnlyTwoWeeksAfterJoining() throws Exception {
        // An in-test AB test named Android.resubwow with variant test1 is saved before eligibility
        // is asked.
        AbTest resub = new AbTest();
        resub.setName("Android.resubwow");
        resub.setVariantName("test1");
        resub.setIsInTest(true);
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(resub)));

        // A member who joined three days ago gets false and one who joined thirty days ago gets
        // true; the exact two-week boundary is not checked.
        assertFalse(loggedInMemberWhoJoined("new@example.org", 3));
        assertTrue(loggedInMemberWhoJoined("old@example.org", 30));
    }

    /** Logs in (as the app saves the login's member) a free member who joined some days ago; asked back? */
    private boolean loggedInMemberWhoJoined(String email, int daysAgo) throws Exception {
        // The handle is the email's first three letters, which keeps the two accounts' handles
        // apart.
        Accounts.Account member = server.accounts().create(email, "secret1", email.substring(0, 3));
        // Backdates the account's creation on the server before logging in, so the user the login
        // returns carries that age.
        member.created = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo);
        String token = server.accounts().openSession(email, "secret1");
        ApiClient.getInstance().setAuthToken(token);
        // Logs in through the app's LoginApi with the session token and saves the returned user;
        // shouldShowResub is asked right after.
        UserSession.saveUser(ApiClient.getInstance().getLoginApi().login(token).execute().body().getUser());
        return ResubEligibility.shouldShowResub();
    }
}
