/*
 * Tests a member's row in the missed-connection feed against a test backend, with ben signed in.
 * Both accounts report nearby coordinates, so ana shows up in ben's feed. joinedFeed opens the
 * feed from the Me tab and joins it, and anasRow polls that feed for ana's row. Each test taps an
 * action on the row, then checks the server's records, the row's views or the intent the tap
 * started. signIn sets the subscriber flag on the server account and on the cached current user,
 * which decides between the thread and the subscription page.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.ProfileVisibilityPatch;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.MessagingEndpoints;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A member's row in the missed-connection feed: shown rows reach the server as impressions; the like
 * plays the heart's animation and then reaches the server (a hidden member is first asked to unhide);
 * a member who may write opens the thread and the message reaches them, one who may not is sent to the
 * subscription page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRowActionsTest {
    private BackendServer server;
    /**
     * Kept in the order built; tearDown walks it backwards so each screen is destroyed before the
     * one that launched it, and messageAnaFromTheFeed takes the last entry as the feed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Accounts.Account ben;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Picasso gets its context from this provider, so registering it lets the rows load their
        // images under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ben = server.accounts().create("ben@example.org", "secret9", "ben");
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret9"));
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
        // Close coordinates for both accounts make the server list each in the other's crossed
        // paths.
        server.interactions().reportLocation(ana.userId, 48.8590, 2.2950);
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    private void signIn(boolean subscriber) {
        // The flag is set on both the server account and the cached user, so the app and the
        // server agree on whether ben may write.
        ben.subscriber = subscriber;
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"gender\":\"Male\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
    }

    /** Ben's feed, opened from the Me tab and joined, lists ana; her row. */
    private View anasRow() throws Exception {
        NearbyActivity nearby = joinedFeed();

        // A one-slot array because the lambda cannot assign a local variable; if several children
        // match, the last one wins.
        View[] row = new View[1];
        TestBackend.await(() -> {
            RecyclerView list = nearby.findViewById(R.id.recyclerView);
            // The list can still be null before the feed's layout is in place, so the loop stops
            // at once until it appears.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name_and_age);
                if (name != null && name.getText().toString().startsWith("ana")) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Ben's feed, opened from the Me tab and joined. */
    private NearbyActivity joinedFeed() throws Exception {
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        screens.add(landing);
        landing.get().findViewById(R.id.containerMe).performClick();
        // Idling lets the Me tab's content appear before meNearby is clicked.
        ShadowLooper.idleMainLooper();
        landing.get().findViewById(R.id.meNearby).performClick();
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        // Robolectric does not start the feed itself; it is built from the intent that the Me tab
        // started.
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, next).setup();
        screens.add(nearby);
        ShadowLooper.idleMainLooper();
        nearby.get().findViewById(R.id.enable_missed_connection_button).performClick();
        // Joining sends a request; awaitReplies waits for the backend's answer before the list is
        // polled.
        TestBackend.awaitReplies();
        return nearby.get();
    }

    /**
     * The heart's animation plays before the like is sent (its end sends it); the host does not pass
     * the heart's new visibility on to its drawable, which plays once visible. Runs until the like
     * reached the server.
     */
    private void awaitLikeAfterHeart(View row) throws Exception {
        LottieAnimationView heart = row.findViewById(R.id.mc_fab_like_animation_view);
        TestBackend.await(() -> heart.getComposition() != null);
        TestBackend.await(() -> {
            // Each poll marks the heart's drawable visible and advances the main looper by 200 ms,
            // so the animation runs to its end and sends the like; polling stops once the server
            // holds one.
            heart.getDrawable().setVisible(true, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !server.interactions().between(3 /* like */, ben.userId, ana.userId).isEmpty();
        });
        // Exactly one like proves that the repeated polls and frames did not send duplicates.
        assertEquals(1, server.interactions().between(3 /* like */, ben.userId, ana.userId).size());
    }

    /** Taps message on ana's row in the feed. */
    private Intent messageAnaFromTheFeed() throws Exception {
        anasRow().findViewById(R.id.fabEmail).performClick();
        // The feed is the last screen built and is the one that started the next activity.
        return shadowOf(screens.get(screens.size() - 1).get()).getNextStartedActivity();
    }

    @Test
    public void messagingAMemberFromTheFeedOpensTheirThreadAndSends() throws Exception {
        signIn(true);

        Intent started = messageAnaFromTheFeed();
        assertEquals(MessagesActivity.class.getName(), started.getComponent().getClassName());
        // The started intent must carry both ana's id and handle, since the thread is opened from
        // that extra alone.
        ChatUser partner = (ChatUser) started.getSerializableExtra("CHAT_USER");
        assertEquals(ana.userId, partner.getUserId());
        assertEquals("ana", partner.getHandle());

        ActivityController<MessagesActivity> thread = Robolectric.buildActivity(MessagesActivity.class, started).setup();
        screens.add(thread);
        ((EditText) thread.get().findViewById(R.id.messageBox)).setText("We were both at the tower!");
        thread.get().findViewById(R.id.send_icon).performClick();

        // Sending is asynchronous, so the test polls until the server stores the message, then
        // checks its sender and content.
        TestBackend.await(() -> !server.messaging().between(ben.userId, ana.userId).isEmpty());
        MessagingEndpoints.Message sent = server.messaging().between(ben.userId, ana.userId).get(0);
        assertEquals(ben.userId, sent.from);
        assertEquals("We were both at the tower!", sent.content);
    }

    @Test
    public void aMemberWhoMayNotWriteIsSentToTheSubscriptionPage() throws Exception {
        signIn(false);

        Intent started = messageAnaFromTheFeed();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Each row the feed shows is reported to the server as an impression of the feed's search (type 37). */
    @Test
    public void aShownRowReachesTheServerAsAnImpression() throws Exception {
        signIn(false);
        anasRow();
        // Impressions reach the server asynchronously, so the test polls until ana's id is
        // recorded for ben's feed.
        TestBackend.await(() -> server.requestsPart().impressions(ben.userId, 37).contains(ana.userId));
    }

    /** Twenty-one crossed paths: the first page's last member keeps a row, the loading row follows it. */
    @Test
    public void aPageWithMoreToComeShowsItsLastMember() throws Exception {
        signIn(false);
        // Twenty more nearby accounts plus ana make 21 crossed paths.
        for (int i = 1; i <= 20; i++) {
            Accounts.Account other = server.accounts().create("m" + i + "@example.org", "secret" + i, "m" + i);
            server.interactions().reportLocation(other.userId, 48.8590, 2.2950);
        }
        NearbyActivity nearby = joinedFeed();

        TestBackend.await(() -> {
            RecyclerView list = nearby.findViewById(R.id.recyclerView);
            // Polls for at least 20 items, then asserts exactly 21: positions 0 to 19 hold type 0
            // member rows, and position 20 holds the type 1 row that follows the page's last
            // member.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 20;
        });
        RecyclerView.Adapter<?> feed = ((RecyclerView) nearby.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(21, feed.getItemCount());
        assertEquals(0, feed.getItemViewType(19));
        assertEquals(1, feed.getItemViewType(20));
    }

    /** A member whose path crossed ben's within the last day is marked new on her row. */
    @Test
    public void aPathCrossedWithinTheDayIsMarkedNew() throws Exception {
        signIn(false);
        // Ana's location was reported in setUp, moments before the feed loads, so her row must
        // show the new marker.
        assertEquals(View.VISIBLE, anasRow().findViewById(R.id.newItem).getVisibility());
    }

    @Test
    public void aLikeOnAFeedRowReachesTheServer() throws Exception {
        signIn(false);
        View row = anasRow();
        row.findViewById(R.id.fabLikeOrClose).performClick();
        awaitLikeAfterHeart(row);
    }

    @Test
    public void aHiddenMemberIsAskedToUnhideAndThenLikes() throws Exception {
        signIn(false);
        // Visibility 0 is set on the server and in the local preferences, so both treat ben as
        // hidden and the like raises the unhide dialog.
        ApiClient.getInstance().getProfileApi()
                .updateProfileVisibility(Collections.singletonList(new ProfileVisibilityPatch(0))).execute();
        AppPreferences.setProfileVisibility(0);
        View row = anasRow();
        row.findViewById(R.id.fabLikeOrClose).performClick();
        // Idling lets the dialog show before its positive button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitLikeAfterHeart(row);
        // Confirming the dialog also sets ben's visibility on the server back to 1.
        TestBackend.await(() -> server.settings().profileVisibility(ben) == 1);
    }
}
