package com.zentafen.matchlocal.pushnotifications.firebase;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A refreshed push token goes to the server, which keeps it for the member.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFirebaseInstanceIdServiceTest {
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
    public void aRefreshedTokenGoesToTheServer() throws Exception {
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));

        Robolectric.setupService(MatchFirebaseInstanceIdService.class).onTokenRefresh();

        TestBackend.await(() -> !server.push().tokensOf(anna.userId).isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.push().tokensOf(anna.userId).iterator().next());
    }
}
