package com.zentafen.matchlocal.flows.missedconnection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Messaging a member from the missed-connection feed: a member who may write opens the thread with
 * that member and the message reaches them; one who may not is sent to the subscription page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedMessageTest {
    private BackendServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Accounts.Account ben;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ben = server.accounts().create("ben@example.org", "secret9", "ben");
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret9"));
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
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
        ben.subscriber = subscriber;
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ben.userId
                + "\",\"handle\":\"ben\",\"gender\":\"Male\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
    }

    /** Opens missed connections from the Me tab, joins, and taps message on ana's row. */
    private Intent messageAnaFromTheFeed() throws Exception {
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        screens.add(landing);
        landing.get().findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        landing.get().findViewById(R.id.meNearby).performClick();
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, next).setup();
        screens.add(nearby);
        ShadowLooper.idleMainLooper();
        nearby.get().findViewById(R.id.enable_missed_connection_button).performClick();
        ShadowLooper.idleMainLooper();

        View[] row = new View[1];
        TestBackend.await(() -> {
            RecyclerView list = nearby.get().findViewById(R.id.recyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name_and_age);
                if (name != null && name.getText().toString().startsWith("ana")) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.fabEmail).performClick();
        return shadowOf(nearby.get()).getNextStartedActivity();
    }

    @Test
    public void messagingAMemberFromTheFeedOpensTheirThreadAndSends() throws Exception {
        signIn(true);

        Intent started = messageAnaFromTheFeed();
        assertEquals(MessagesActivity.class.getName(), started.getComponent().getClassName());
        ChatUser partner = (ChatUser) started.getSerializableExtra("CHAT_USER");
        assertEquals(ana.userId, partner.getUserId());
        assertEquals("ana", partner.getHandle());

        ActivityController<MessagesActivity> thread = Robolectric.buildActivity(MessagesActivity.class, started).setup();
        screens.add(thread);
        ((EditText) thread.get().findViewById(R.id.messageBox)).setText("We were both at the tower!");
        thread.get().findViewById(R.id.send_icon).performClick();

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
}
