package com.zentafen.matchlocal.pushnotifications.firebase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.provider.FirebaseInitProvider;
import com.zentafen.android.matchmobile.R;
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
import org.robolectric.RuntimeEnvironment;

/**
 * A refreshed push token goes to the server, which keeps it for the member. The real Firebase
 * Instance ID reads the token that Google Play services stored for the app; Play services is not
 * here, so the test stores one where they would. Firebase is set up from the app's Firebase values
 * by the init provider the manifest names (Robolectric starts no manifest providers).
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

        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + context.getString(R.string.gcm_defaultSenderId) + "|*", "{\"token\":\"push-token-1\",\"appVersion\":\""
                        + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode
                        + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();

        Robolectric.setupService(MatchFirebaseInstanceIdService.class).onTokenRefresh();

        TestBackend.await(() -> !server.push().tokensOf(anna.userId).isEmpty());
        assertEquals("push-token-1", server.push().tokensOf(anna.userId).iterator().next());
    }
}
