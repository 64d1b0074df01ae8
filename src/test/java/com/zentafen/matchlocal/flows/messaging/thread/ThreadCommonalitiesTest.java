/*
 * Checks that an empty thread suggests a topic from the profile answers both members share. The
 * test starts a test backend and signs in as ana. It gives both accounts overlapping answers to
 * the same profile question, then opens MessagesActivity on a thread with ben. It waits until the
 * first reason line and the message box hint are filled from the server's data. setUp starts the
 * server before each test. tearDown destroys the activity if one was built, closes the server and
 * empties the default Realm, so cached users do not reach the next test.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An empty thread with a member suggests what to write about: the interests both chose first, then
 * the member's own, as the server's profile of the member gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadCommonalitiesTest {
    private BackendServer server;
    /**
     * Stays null until the test builds the activity, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<MessagesActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
        // The saved current user lives in Realm; deleting everything inside a transaction leaves
        // the next test an empty store, and try-with-resources closes this instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void theThreadShowsTheInterestsBothShare() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        // The token makes every request go out as ana, while the cache entry below makes the app
        // treat ana as the current member, with isSubscriber true.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":true}", CurrentUser.class));
        // interests: hiking and reading for ana; yoga and hiking for ben
        server.profiles().of(ana.userId).answers.put(55, JsonParser.parseString("[1004,1007]").getAsJsonArray());
        // Only one value appears in both arrays: it comes first for ana and last for ben, so the
        // expected reason cannot come from matching positions alone.
        server.profiles().of(ben.userId).answers.put(55, JsonParser.parseString("[1009,1004]").getAsJsonArray());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class);
        // The partner reaches the thread only through the "CHAT_USER" extra, built from ben's id.
        intent.putExtra("CHAT_USER", ChatUser.fromUserId(ben.userId));
        // setup() moves the activity through create, start and resume, so its requests to the
        // backend begin here.
        controller = Robolectric.buildActivity(MessagesActivity.class, intent).setup();
        MessagesActivity thread = controller.get();

        TextView first = thread.findViewById(R.id.commonality_reasons_text_1);
        // The reasons arrive asynchronously from the server, so the test polls until the view has
        // text before comparing it.
        TestBackend.await(() -> first.getText().length() > 0);
        assertEquals("You both like hiking", first.getText().toString());
        // The hint is built from the same shared interest as the first reason line.
        assertEquals("Ask him about hiking…", ((EditText) thread.findViewById(R.id.messageBox)).getHint().toString());
    }
}
