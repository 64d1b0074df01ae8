/*
 * Posts ProfileVisibilityRequestEvent on the default EventBus as eve, waits for the response
 * event, then reads the stored setting back with a direct settings call. A second test sends an
 * empty settings patch list and expects a successful response. Only the first test registers the
 * subscriber; tearDown unregisters it after every test.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityResponseEvent;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hiding the profile from search, asked for on the bus, is stored by the server and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisibilityRequestTest {

    public static class Replies {
        final List<ProfileVisibilityResponseEvent> replies = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onVisibility(ProfileVisibilityResponseEvent event) {
            replies.add(event);
        }
    }

    private final Replies replies = new Replies();
    private BackendServer server;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        server.close();
    }

    @Test
    public void hiddenProfileIsStoredByTheServer() throws Exception {
        server = TestBackend.start();
        Accounts.Account eve = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        EventBus.getDefault().register(replies);

        // The event carries eve's id, the hide flag and 0; the stored visibility is checked
        // against that 0 below.
        EventBus.getDefault().post(new ProfileVisibilityRequestEvent(eve.userId, true, 0));
        // The response marks the update as handled, so the settings read below sees it.
        TestBackend.await(() -> replies.replies.size() == 1);

        // Read through the API under eve's session.
        assertEquals(0, ApiClient.getInstance().getProfileApi().getUserSettings().execute().body()
                .getProfileVisibility());
    }

    @Test
    public void aSettingsListPatchIsAcceptedByTheServer() throws Exception {
        server = TestBackend.start();
        server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));

        // An empty list of changes is still expected to get a success response.
        assertTrue(ApiClient.getInstance().getProfileApi().updateUserSettingsList(Collections.emptyList())
                .execute().isSuccessful());
    }
}
