package com.zentafen.matchlocal.flows.messaging.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's messages tab: a subscriber's inbox lists the conversations the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":true}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        // The inbox stops listening to the stored conversations, which later tests change.
        controller.pause().stop().destroy();
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void messagesTabListsTheConversationsOfTheServer() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        server.accounts().bySession(server.accounts().openSession("ben@example.org", "secret2")); // ben is on the app
        // The member's interaction counts, as the app keeps them: one message received.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.copyToRealm(new Gson().fromJson("{\"messages\":{\"receivedCount\":1},"
                    + "\"replyForFreeMessages\":{}}", InteractionCounts.class));
            realm.commitTransaction();
        }
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();

        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversations_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.conversations_list_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        // ben's conversation first (newest), then the safety tips row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("ben", ((TextView) row.itemView.findViewById(R.id.handle)).getText().toString());
        assertEquals("Hi Ana", ((TextView) row.itemView.findViewById(R.id.latestMessage)).getText().toString());
        ImageView dot = row.itemView.findViewById(R.id.dotConversationItem);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(R.drawable.ic_generic_online, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }
}
