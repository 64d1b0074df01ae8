/*
 * Adds an empty MatchFragment subclass to a started BaseActivity host. It checks that the page is
 * on the default bus while attached, that resetHostActivity starts the subscription activity from
 * the host, and that removing the page takes it off the bus.
 */
package com.zentafen.matchlocal.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A MatchFragment hears the bus while attached, and sends the member from its host to the rate card.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    public static class Host extends BaseActivity {
    }

    public static class Page extends MatchFragment {
    }

    @Test
    public void attachedPageHearsTheBusAndOpensTheRateCard() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = new Page();
        // commitNow attaches the page before the registration check; a plain commit would still be
        // pending.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        assertTrue(EventBus.getDefault().isRegistered(page));

        page.resetHostActivity();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The class is compared by its name string rather than a class reference.
        assertEquals("com.zentafen.matchlocal.flows.subscription.SubscriptionActivity", started.getComponent().getClassName());

        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Removing the page with commitNow detaches it, and that also unregisters it from the bus.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
