/*
 * Drives the request events the app listens for: it posts each one on the default EventBus and
 * waits for the ResponseEvent whose request is that same object. A BackendServer holds the
 * accounts and interactions. Each login hands ApiClient a session token, so later requests speak
 * for the account that logged in last. Results are read from response bodies, from items filled
 * into the request event, from the InteractionCounts row stored in Realm, and from the server's
 * log of request lines.
 */
package com.zentafen.matchlocal.flows.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.NotiLikesList;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.viewedme.ViewedMeResult;
import com.zentafen.matchlocal.events.DeleteInterestReceivedRequestEvent;
import com.zentafen.matchlocal.events.DeleteViewedMeRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.NotificationRequestEvent;
import com.zentafen.matchlocal.events.ResponseEvent;
import com.zentafen.matchlocal.events.ViewedMeRequestEvent;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.util.InterestRefresher;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The likes, profile views and interaction calls that the application registers at start, through
 * the request layer to the server stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionsRequestsTest {
    /**
     * Receives every ResponseEvent, whatever its payload. The list is copy-on-write, so the test
     * thread can iterate it while events are being added.
     */
    public static class Replies {
        final List<ResponseEvent<?>> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ResponseEvent<?> event) {
            events.add(event);
        }
    }

    private final Replies replies = new Replies();
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // nothing pending, as in a fresh process (an earlier test's like in the background leaves the flag set)
        java.lang.reflect.Field pending = com.zentafen.matchlocal.util.InterestRefresher.class.getDeclaredField("likesRefreshPending");
        pending.setAccessible(true);
        pending.setBoolean(null, false);
        // A liker and a liked account, created fresh on the server each test starts.
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        EventBus.getDefault().register(replies);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        server.close();
    }

    /**
     * Requests after this call carry this session's token, so the caller acts as that account
     * until the next login.
     */
    private void logInAs(String email, String password) {
        ApiClient.getInstance().setAuthToken(server.accounts().openSession(email, password));
    }

    /** Posts the request and waits for its response event. */
    private ResponseEvent<?> send(Object request) throws InterruptedException {
        // Clearing first drops replies to earlier sends. Replies are matched by object identity,
        // so two equal requests cannot be confused.
        replies.events.clear();
        EventBus.getDefault().post(request);
        TestBackend.await(() -> replies.events.stream().anyMatch(e -> e.getRequest() == request));
        // get() finds a match: await returned only once a matching event was in the list, and
        // nothing clears the list in between.
        return replies.events.stream().filter(e -> e.getRequest() == request).findFirst().get();
    }

    private static int storedNewLikes() {
        try (Realm realm = Realm.getDefaultInstance()) {
            InteractionCounts counts = realm.where(InteractionCounts.class).findFirst();
            // Returns -1 when no counts row is stored yet. That differs from a stored 0, so the
            // waits below cannot pass before the first store.
            return counts == null ? -1 : counts.getInterestCounts().getNewReceivedCount();
        }
    }

    @Test
    public void likeReachesTheLikedMemberWhoMarksItSeenAndDeletesIt() throws Exception {
        logInAs("ana@example.org", "secret1");
        assertTrue(send(new LikeUserRequestEvent(ben.userId, Constants.InterestType.YES,
                Constants.LikesOriginType.PROFILE)).isSuccess());

        logInAs("ben@example.org", "secret2");
        NotificationRequestEvent likes = new NotificationRequestEvent(0, 20, NotificationRequestEvent.receivedTypesLite);
        likes.setShowType("likes");
        likes.setInteractionType(2);
        assertTrue(send(likes).isSuccess());
        // The listing's items are written into the request event itself, so they are read from
        // likes after send returns.
        assertEquals(1, likes.getItems().size());
        assertEquals("ana", ((NotiLikesList) likes.getItems().get(0)).getHandle());

        send(new InteractionsCountRequestEvent());
        // The count request's reply can arrive before the row is stored, so the stored value is
        // polled separately.
        TestBackend.await(() -> storedNewLikes() == 1);
        // marking likes seen asks for the counts again, which are stored
        send(new InteractionsMarkAsViewedRequestEvent(
                Collections.singletonList(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_3)));
        TestBackend.await(() -> storedNewLikes() == 0);

        // After this deletion, the same listing sent again returns no items.
        assertTrue(send(new DeleteInterestReceivedRequestEvent(ana.userId)).isSuccess());
        NotificationRequestEvent again = new NotificationRequestEvent(0, 20, NotificationRequestEvent.receivedTypesLite);
        again.setShowType("likes");
        again.setInteractionType(2);
        send(again);
        assertEquals(0, again.getItems().size());
        // a like that is gone cannot be deleted twice
        assertEquals(404, send(new DeleteInterestReceivedRequestEvent(ana.userId)).getResponse().code());
    }

    @Test
    public void viewersComeNewestFirstAndADeletedViewIsGone() throws Exception {
        Accounts.Account cy = server.accounts().create("cy@example.org", "secret3", "cy");
        // The second viewer is recorded last; newest-first puts that viewer at index 0.
        server.interactions().view(ana.userId, ben.userId);
        server.interactions().view(cy.userId, ben.userId);
        logInAs("ben@example.org", "secret2");

        ViewedMeResult first = (ViewedMeResult) send(new ViewedMeRequestEvent(0)).getResponse().body();
        assertEquals(2, first.getTotalCount());
        assertEquals("cy", first.getProfiles().get(0).getHandle());
        assertTrue(first.getProfiles().get(0).isNewConnection());

        // The deletion's reply is awaited before listing again, so the second listing reflects it.
        send(new DeleteViewedMeRequestEvent(cy.userId));
        ViewedMeResult after = (ViewedMeResult) send(new ViewedMeRequestEvent(0)).getResponse().body();
        assertEquals(1, after.getTotalCount());
        assertEquals("ana", after.getProfiles().get(0).getHandle());
    }

    @Test
    public void aPendingLikesRefreshIsSentOnceWhenTheTabAsks() throws Exception {
        server.interactions().like(ana.userId, ben.userId);
        logInAs("ben@example.org", "secret2");
        // Called once with nothing pending, then twice after the flag is set. The count asserted
        // below shows that only one of the three calls sends a request.
        InterestRefresher.sendPendingLikesInterests();
        InterestRefresher.setLikesRefreshPending();
        InterestRefresher.sendPendingLikesInterests();
        InterestRefresher.sendPendingLikesInterests();
        TestBackend.await(() -> !replies.events.isEmpty());
        Thread.sleep(200); // a second request would have come by now
        // Counts the received-interactions GET lines in the server's request log.
        assertEquals(1, server.requests().stream().filter("GET /api/interactions/received"::equals).count());
        // The single reply carries the request the refresher built, with its show type and its
        // items filled in.
        NotificationRequestEvent likes = (NotificationRequestEvent) replies.events.get(0).getRequest();
        assertEquals("likes", likes.getShowType());
        assertEquals(1, likes.getItems().size());
    }
}
