/*
 * Shows a SubscriptionDiscountDialog made for 20 percent and promo id promo9 on a bare
 * MatchActivity subclass, then checks its texts. Tapping its button must start
 * SubscriptionActivity with the promo id and a source extra, and close the dialog. A TestBackend
 * is started and closed around the test.
 */
package com.zentafen.matchlocal.flows.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;

import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The subscription discount offer (nothing in the program shows it: the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDiscountDialogTest {
    /** A screen of the app that shows the dialog. */
    public static class Host extends MatchActivity {
    }

    private BackendServer server;

    /** The dialog's page views are sent to the server. */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theOfferOpensTheSubscriptionWithItsPromotion() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SubscriptionDiscountDialog dialog = SubscriptionDiscountDialog.newInstance(20, "promo9");
        dialog.show(host.getSupportFragmentManager(), SubscriptionDiscountDialog.TAG);
        // Idling runs the pending fragment transaction, so the dialog's view exists before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("Subscribe today and save 20%.",
                ((TextView) dialog.getView().findViewById(R.id.sub_discount_text)).getText().toString());
        TextView cta = dialog.getView().findViewById(R.id.getDiscountNow);
        assertEquals("Get 20% off now", cta.getText().toString());
        cta.performClick();
        // Idling after the click lets the dismissal finish, so the later isAdded check is false.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
        // The promoid extra must equal the id passed to newInstance.
        assertEquals("promo9", started.getStringExtra("promoid"));
        assertEquals("From_Subscription_Discount_Dialog", started.getStringExtra("SUBSCRIBE_SOURCE"));
        assertFalse(dialog.isAdded());
    }
}
