/*
 * Tests that the promotion activity puts its title resource on the action bar and loads its URL
 * resource in the web view. Robolectric's WebView shadow records the last URL passed to loadUrl,
 * and the test compares it with the string resource.
 */
package com.zentafen.matchlocal.flows.tutorials.rebel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zentafen.android.matchmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The promotion page: opens its web page under its title. */
@RunWith(RobolectricTestRunner.class)
public class RebelPromotionActivityTest {
    @Test
    public void loadsThePromotionPageUnderItsTitle() {
        RebelPromotionActivity activity = Robolectric.buildActivity(RebelPromotionActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_activity_rebel_promo), activity.getSupportActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow keeps the last loaded URL, so a later load would replace the one checked
        // here.
        assertEquals(activity.getString(R.string.rebel_promo_url), shadowOf(webView).getLastLoadedUrl());
    }
}
