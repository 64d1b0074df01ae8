package com.zentafen.matchlocal.flows.settings;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.android.matchmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The terms, privacy and contact pages each load their own address under their own title.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    private static void assertPage(Class<? extends AppCompatActivity> screenClass, int titleRes, int urlRes) {
        AppCompatActivity screen = Robolectric.buildActivity(screenClass).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals(screen.getString(urlRes), Shadows.shadowOf(webView).getLastLoadedUrl());
        CharSequence title = screen.getSupportActionBar().getTitle();
        if (titleRes == R.string.title_activity_contact_us) {
            title = ((android.widget.TextView) screen.findViewById(R.id.titleTextView)).getText();
        }
        assertEquals(screen.getString(titleRes), title.toString());
    }

    @Test
    public void termsPrivacyAndContactPagesLoadUnderTheirOwnTitles() {
        assertPage(MatchTermsOfUseActivity.class, R.string.title_activity_terms_of_use, R.string.match_terms_of_use_URL);
        assertPage(MatchPrivacyPolicyActivity.class, R.string.title_activity_privacy_policy, R.string.match_privacy_statement_URL);
        assertPage(MatchContactUsActivity.class, R.string.title_activity_contact_us, R.string.match_contact_us_URL);
    }
}
