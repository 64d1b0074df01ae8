/*
 * Exercises the session request path over EventBus. A SessionRequestEvent posted on the default
 * bus goes to the API layer, which calls the TestBackend server, and the outcome comes back as a
 * SessionResponseEvent. Replies collects each response event. The tests cover a successful
 * sign-in, a route that throws, a 502 HTML page, and a server that is already closed, and check
 * what each puts in the event's success flag, response, error message, failure and token.
 */
package com.zentafen.matchlocal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.events.SessionResponseEvent;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    /**
     * The response may be delivered on a thread other than the test's polling thread, so events go
     * into a CopyOnWriteArrayList that both threads can use.
     */
    public static class Replies {
        final List<SessionResponseEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SessionResponseEvent event) {
            events.add(event);
        }
    }

    private final Replies replies = new Replies();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The default bus is process-wide, so registering here and unregistering in tearDown keeps
        // one test's replies out of the next test's list.
        EventBus.getDefault().register(replies);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        // Closing the server a second time happens in serverDownGivesTheFailure, which closes it
        // itself.
        server.close();
    }

    @Test
    public void postedRequestComesBackAsItsResponseEventWithTheReply() throws Exception {
        server.accounts().create("ana@example.org", "secret1", "ana");

        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> !replies.events.isEmpty());

        SessionResponseEvent event = replies.events.get(0);
        assertTrue(event.isSuccessful());
        assertFalse(event.getSessionToken().isEmpty());
        assertEquals("ana@example.org", event.getSessionUsername());
        // The server's request log shows the call went over HTTP, not only through the bus.
        assertTrue(server.requests().contains("POST /api/sessions"));
    }

    @Test
    public void serverErrorReachesTheResponseEvent() throws Exception {
        // Replaces the sessions route with one that throws; the server turns that into a 500 whose
        // message carries the exception text.
        server.route("POST", "/api/sessions", request -> {
            throw new IllegalStateException("store unavailable");
        });

        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> !replies.events.isEmpty());

        SessionResponseEvent event = replies.events.get(0);
        assertFalse(event.isSuccessful());
        assertEquals(500, event.getResponse().code());
        assertTrue(event.getErrorMessage().contains("store unavailable"));
    }

    @Test
    public void anErrorPageGivesTheHttpMessage() throws Exception {
        // The reply body is an HTML page, and the assert below expects the event's error message
        // to be the HTTP status message instead of the body.
        server.route("POST", "/api/sessions", request ->
                BackendServer.Reply.status(502, "<html><body>Bad Gateway</body></html>"));

        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> !replies.events.isEmpty());

        SessionResponseEvent event = replies.events.get(0);
        assertFalse(event.isSuccessful());
        assertEquals(event.getResponse().message(), event.getErrorMessage());
    }

    @Test
    public void serverDownGivesTheFailure() throws Exception {
        // Closed before posting, so the request fails to connect: the event has no response,
        // carries the failure, and its token is empty rather than null.
        server.close();

        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> !replies.events.isEmpty());

        SessionResponseEvent event = replies.events.get(0);
        assertFalse(event.isSuccessful());
        assertNull(event.getResponse());
        assertNotNull(event.getFailure());
        assertEquals("", event.getSessionToken());
    }
}
