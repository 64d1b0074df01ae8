/*
 * Posts ProfileG4RequestEvent on the default EventBus as eve and collects every
 * ProfileG4ResponseEvent in a registered subscriber. One fetch happens before fay blocks eve, and
 * two happen after: fay again, and an id that no account has. The three replies are checked in
 * arrival order. tearDown unregisters the subscriber from the shared default bus so it receives no
 * events from later tests.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another member's profile asked for on the bus: their handle and primary photo come back; once
 * they have blocked the viewer, or for an unknown id, no profile comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileG4RequestTest {

    public static class Replies {
        final List<ProfileG4ResponseEvent> profiles = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onProfile(ProfileG4ResponseEvent event) {
            profiles.add(event);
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
    public void memberProfileComesBackUnlessBlockedOrUnknown() throws Exception {
        server = TestBackend.start();
        server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        server.profiles().of(fay.userId).photos.add("p7");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        EventBus.getDefault().register(replies);

        EventBus.getDefault().post(new ProfileG4RequestEvent(fay.userId));
        // Waiting for the first reply before adding the block keeps index 0 as the unblocked
        // fetch; without the wait, the block could reach the server first.
        TestBackend.await(() -> replies.profiles.size() == 1);
        // blocks maps a blocker's id to the set of ids they block; here fay blocks eve.
        server.profiles().blocks.computeIfAbsent(fay.userId, id -> ConcurrentHashMap.newKeySet())
                .add(server.accounts().byHandle("eve").userId);
        EventBus.getDefault().post(new ProfileG4RequestEvent(fay.userId));
        EventBus.getDefault().post(new ProfileG4RequestEvent("nobody"));
        // The two later replies may arrive in either order, which is harmless because both are
        // expected to carry no profile.
        TestBackend.await(() -> replies.profiles.size() == 3);

        assertEquals("fay", replies.profiles.get(0).getProfile().getHandle());
        assertEquals("p7", replies.profiles.get(0).getProfile().getPhotoUrl());
        assertNull(replies.profiles.get(1).getProfile());
        assertNull(replies.profiles.get(2).getProfile());
    }
}
