/*
 * Posts two DeletePhotoRequestEvent on the default EventBus while signed in as eve: one for her
 * own photo, then one for fay's. The Replies subscriber collects the DeletePhotoResponseEvent that
 * answer them. The test expects the first reply to succeed and the second to fail, then checks
 * both members' photo lists on the server.
 */
package com.zentafen.matchlocal.flows.edit.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoResponseEvent;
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
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A photo delete posted on the bus: the member's own photo goes; one the server does not hold for
 * the member is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DeletePhotoRequestTest {

    public static class Replies {
        /**
         * A copy-on-write list, so the test's waits can read it while deliveries append.
         */
        final List<DeletePhotoResponseEvent> deletes = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onDelete(DeletePhotoResponseEvent event) {
            deletes.add(event);
        }
    }

    private final Replies replies = new Replies();
    private BackendServer server;

    @After
    public void tearDown() {
        // Unregistered so this subscriber stops receiving events from later tests that share the
        // default bus.
        EventBus.getDefault().unregister(replies);
        server.close();
    }

    @Test
    public void ownPhotoIsDeletedAndAnotherMembersIsRefused() throws Exception {
        server = TestBackend.start();
        Accounts.Account me = server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account other = server.accounts().create("fay@example.com", "secret12", "fay");
        server.profiles().of(me.userId).photos.add("p1");
        server.profiles().of(other.userId).photos.add("p2");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        EventBus.getDefault().register(replies);

        EventBus.getDefault().post(new DeletePhotoRequestEvent("p1"));
        TestBackend.await(() -> replies.deletes.size() == 1);
        // The second request is posted only after the first reply arrives, so reply 0 belongs to
        // p1 and reply 1 to p2.
        EventBus.getDefault().post(new DeletePhotoRequestEvent("p2"));
        TestBackend.await(() -> replies.deletes.size() == 2);

        assertTrue(replies.deletes.get(0).isSuccessful());
        assertFalse(replies.deletes.get(1).isSuccessful());
        assertTrue(server.profiles().of(me.userId).photos.isEmpty());
        // Fay's photo is still there after the refused delete.
        assertEquals("[p2]", server.profiles().of(other.userId).photos.toString());
    }
}
