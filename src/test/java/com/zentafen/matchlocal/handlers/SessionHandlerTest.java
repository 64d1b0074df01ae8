/*
 * Drives the session handler through the default EventBus: a case posts a SessionRequestEvent and
 * reads the LoginResponseEvent the handler posts back. Each case starts a test backend holding one
 * account and registers a collector; tearDown unregisters it and closes the server, so replies
 * from one case never land in the next. The handler answers on another thread, so each case waits
 * with TestBackend.await before reading the first collected event. The cases cover a good
 * password, a wrong one, and a gateway that answers with an HTML page.
 */
package com.zentafen.matchlocal.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SessionHandlerTest {
    public static class Logins {
        /**
         * The bus thread writes this list while the test thread polls it, so a
         * CopyOnWriteArrayList lets both touch it without locks.
         */
        final List<LoginResponseEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(LoginResponseEvent event) {
            events.add(event);
        }
    }

    private final Logins logins = new Logins();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The one account every case logs in against; secret1 is the good password, and anything
        // else is a wrong one.
        server.accounts().create("ana@example.org", "secret1", "ana");
        EventBus.getDefault().register(logins);
    }

    @After
    public void tearDown() {
        // The default bus is shared by the whole run, so the collector must leave it before the
        // next case registers a new one.
        EventBus.getDefault().unregister(logins);
        server.close();
    }

    @Test
    public void goodPasswordLogsInAndKeepsTheCredentials() throws Exception {
        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        // the credentials are stored by the handler on the bus's thread, after the reply is posted
        TestBackend.await(() -> !logins.events.isEmpty()
                && CredentialStore.getInstance().loadCredentials(RuntimeEnvironment.getApplication()) != null);

        LoginResponseEvent event = logins.events.get(0);
        assertTrue(event.isLoggedIn());
        assertEquals("ana", event.getUser().getHandle());
        // Both calls must reach the server; containsAll ignores their order and any other
        // requests.
        assertTrue(server.requests().containsAll(java.util.List.of("POST /api/sessions", "GET /api/me")));
        CredentialStore.Credentials saved = CredentialStore.getInstance().loadCredentials(RuntimeEnvironment.getApplication());
        assertEquals("ana@example.org", saved.getUsername());
        assertEquals("secret1", saved.getPassword());
    }

    @Test
    public void wrongPasswordAnswersWithTheServersError() throws Exception {
        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "wrong", false));
        TestBackend.await(() -> !logins.events.isEmpty());

        LoginResponseEvent event = logins.events.get(0);
        assertFalse(event.isLoggedIn());
        assertTrue(event.getStatus().hasError());
        // The message and the 401 code come from the JSON error body the server sent.
        assertEquals("The email or password you entered is incorrect.", event.getErrorMessage());
        assertEquals(401, event.getErrorBody().getError().getErrorCode());
        // A failed login must leave no credentials behind.
        assertNull(CredentialStore.getInstance().loadCredentials(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aGatewayErrorPageAnswersWithItsStatus() throws Exception {
        // The session route now answers 502 with an HTML body instead of the JSON error shape.
        server.route("POST", "/api/sessions", request -> BackendServer.Reply.status(502, "<html>Bad Gateway</html>"));
        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> !logins.events.isEmpty());

        LoginResponseEvent event = logins.events.get(0);
        // The HTML does not parse into an error object, yet getErrorMessage() still gives text for
        // the 502.
        assertNull(event.getErrorBody().getError());
        assertEquals("Bad Gateway", event.getErrorMessage());
    }
}
