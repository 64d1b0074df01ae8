/*
 * Checks, through the global event bus, that logging in makes the subscription manager query
 * reply-for-free and store the answer, and that a later request refreshes the stored value after a
 * purchase. No member is logged in at setup: the test creates the account itself and posts the
 * session request with the same credentials. Both checks poll, because the answers arrive
 * asynchronously from the server.
 */
package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zentafen.matchlocal.events.GetReplyForFreeRequestEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscription manager that the application starts: on login it asks the server whether
 * reply-for-free is open to the member and keeps the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {
    /**
     * Fresh backend per test, closed in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loginFetchesReplyForFreeAndAPurchaseClosesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The email and password here must match those in the SessionRequestEvent below, or the
        // login fails and the query is never made.
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");

        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        // Both conditions must hold together: the request reached the server, and the stored
        // status is true for a member who has bought nothing.
        TestBackend.await(() -> server.requests().contains("GET /api/subscription/replyforfree")
                && SubscriptionManager.getReplyForFreeStatus(context));

        // After the purchase only a new request event refreshes the value, so the status flips to
        // false only once the event below is handled.
        server.paid().recordPurchase(ana, "replyforfree", 1);
        EventBus.getDefault().post(new GetReplyForFreeRequestEvent());
        TestBackend.await(() -> !SubscriptionManager.getReplyForFreeStatus(context));
    }
}
