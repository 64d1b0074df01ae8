/*
 * Builds small BaseActivity and BaseFragment subclasses, each with a @Subscribe method for the
 * Ping marker. ActivityController steps them through their lifecycle, and a Ping is posted on the
 * default EventBus at each stage, with each subscriber counting the deliveries in its list.
 * QuietScreen has no subscriber method. It serves as the page's host and also shows that the base
 * screen still starts and stops when it has nothing to register.
 */
package com.zentafen.matchlocal.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A base screen hears the bus only while it is started: registered on start, released on stop; a
 * base page while it is attached.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenBusTest {

    /**
     * An empty type: EventBus matches subscribers by the parameter's class, so no fields are
     * needed.
     */
    public static final class Ping {
    }

    public static class PingScreen extends BaseActivity {
        final List<Ping> received = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(Ping ping) {
            received.add(ping);
        }
    }

    public static class QuietScreen extends BaseActivity {
    }

    public static class PingPage extends BaseFragment {
        final List<Ping> received = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(Ping ping) {
            received.add(ping);
        }
    }

    @Test
    public void screenHearsTheBusOnlyWhileStarted() {
        ActivityController<PingScreen> controller = Robolectric.buildActivity(PingScreen.class).create();
        PingScreen screen = controller.get();

        EventBus.getDefault().post(new Ping());
        // Only created, not started, so the Ping is not delivered.
        assertEquals(0, screen.received.size());

        controller.start().resume();
        assertTrue(EventBus.getDefault().isRegistered(screen));
        EventBus.getDefault().post(new Ping());
        // Registered by the start, so exactly one delivery is counted.
        assertEquals(1, screen.received.size());

        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(screen));
        EventBus.getDefault().post(new Ping());
        // After stop the count stays at one, although a Ping was posted.
        assertEquals(1, screen.received.size());

        controller.destroy();
    }

    /** A page hears the bus while attached: a reply to what it asked for before it starts reaches it. */
    @Test
    public void pageHearsTheBusWhileAttached() {
        ActivityController<QuietScreen> controller = Robolectric.buildActivity(QuietScreen.class).create();
        PingPage page = new PingPage();
        // commitNow attaches the page at once while the host is only created; the Ping posted next
        // reaches it.
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        EventBus.getDefault().post(new Ping());
        assertEquals(1, page.received.size());

        controller.start().resume().pause().stop();
        EventBus.getDefault().post(new Ping());
        // The host's stop does not release the page, so this second Ping is counted too.
        assertEquals(2, page.received.size());

        controller.destroy();
        // Destroying the host detaches the page, and only then is it unregistered.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void screenWithoutSubscriberMethodsStartsAndStops() {
        ActivityController<QuietScreen> controller = Robolectric.buildActivity(QuietScreen.class).setup();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
        controller.pause().stop().destroy();
    }
}
