/*
 * Checks that the subscription screen loads the free-trial link stored in Genetics into its
 * rate-card web view, and shows the heading copy that goes with the content-type extra it was
 * started with.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void subscriptionPageLoadsTheFreeTrialLinkWithTheWallsCopy() {
        // Stored before the activity is built, so the link is already in place when the screen
        // first loads its web view.
        new Genetics(RuntimeEnvironment.getApplication()).setFreeTrialLink("http://localhost/subscribe?UserId=1000");

        Intent wall = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra("com.zentafen.content.type", 5);
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, wall).setup().get();

        ViewFlipper flipper = subscription.findViewById(R.id.vflipper);
        // The rate card is taken as the flipper's last child, so adding a child after it would
        // change which view this reads.
        WebView rateCard = (WebView) flipper.getChildAt(flipper.getChildCount() - 1);
        assertEquals("http://localhost/subscribe?UserId=1000", shadowOf(rateCard).getLastLoadedUrl());
        assertEquals("Subscribe to see your connections.",
                ((TextView) subscription.findViewById(R.id.textSubscription)).getText().toString());
    }
}
