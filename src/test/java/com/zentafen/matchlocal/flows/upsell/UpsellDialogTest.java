/*
 * Tests the renewal upsell dialog: bolding in its header, then the confirm and close behaviour. An
 * offer of 6 months at a 12.5% discount is expected to show bold "13%" and bold "6 MONTHS" in the
 * header. The test itself subscribes on the default EventBus to collect apply requests. It then
 * checks that confirming posts one request and shows progress. It also checks that close is
 * refused while applying, and that onUpsellFailure closes the dialog.
 */
package com.zentafen.matchlocal.flows.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.UpsellData;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.events.ApplyRenewalUpsellRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The renewal upsell modal (nothing in the program opens it: the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class UpsellDialogTest {
    /** A screen of the app that shows the modal. */
    public static class Host extends MatchActivity {
    }

    /**
     * Apply requests received by onApply, in order of arrival.
     */
    private final List<ApplyRenewalUpsellRequestEvent> asked = new ArrayList<>();

    /**
     * Public and annotated so EventBus finds it on register; with the default posting thread mode
     * the event arrives on the posting thread, which is why the size check right after the click
     * needs no waiting.
     */
    @Subscribe
    public void onApply(ApplyRenewalUpsellRequestEvent event) {
        asked.add(event);
    }

    @Test
    public void theOfferHighlightsDiscountAndMonthsAndHoldsWhileApplying() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UpsellData offer = new UpsellData();
        offer.setUpsellMonths(6);
        // 12.5 is expected to show as "13%", so the percentage is rounded to a whole number, with
        // the half going up here.
        offer.setUpsellPercentageDiscount(12.5);
        UpsellDialog dialog = new UpsellDialog(host, R.style.FloatingDialogFragment, offer);
        dialog.show();

        Spanned header = (Spanned) ((TextView) dialog.findViewById(R.id.upsell_header)).getText();
        StyleSpan[] bold = header.getSpans(0, header.length(), StyleSpan.class);
        // The first bold span must cover the discount and the second the months, so the order of
        // the spans matters.
        assertEquals("13%", header.subSequence(header.getSpanStart(bold[0]), header.getSpanEnd(bold[0])).toString());
        assertEquals("6 MONTHS", header.subSequence(header.getSpanStart(bold[1]), header.getSpanEnd(bold[1])).toString());

        // The default bus is shared process-wide, so registration is undone in finally even if an
        // assertion throws.
        EventBus.getDefault().register(this);
        try {
            dialog.findViewById(R.id.upsell_confirmation).performClick();
            assertEquals(1, asked.size());
            // Confirming posts exactly one apply request and shows the progress bar.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_bar).getVisibility());
            // while the renewal is being applied, closing is refused
            dialog.findViewById(R.id.close_button).performClick();
            // Close is ignored while the request is pending.
            assertTrue(dialog.isShowing());
            dialog.onUpsellFailure();
            // A failure report closes the dialog.
            assertFalse(dialog.isShowing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
