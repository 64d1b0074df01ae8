/*
 * Checks that the terms, privacy and contact screens each load the URL resource paired with them
 * under the matching title, and that the help screen loads the page held in the cached member's
 * headline when it is an address, else a default resource. assertPage starts one screen and
 * compares its WebView's last loaded URL and its title, and helpPageFor caches a member from JSON
 * before starting the help screen.
 */
package com.zentafen.matchlocal.flows.settings;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.android.matchmobile.R;

import com.google.gson.Gson;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.help.HelpActivity;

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

    /**
     * Starts the screen and compares its WebView's last loaded URL with the URL resource, then its
     * title with the title resource.
     */
    private static void assertPage(Class<? extends AppCompatActivity> screenClass, int titleRes, int urlRes) {
        AppCompatActivity screen = Robolectric.buildActivity(screenClass).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals(screen.getString(urlRes), Shadows.shadowOf(webView).getLastLoadedUrl());
        CharSequence title = screen.getSupportActionBar().getTitle();
        // The contact screen shows its title in its own TextView, so its action-bar title is not
        // the one compared.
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

    /**
     * The member is cached before the help screen starts, because the screen picks its page from
     * the cached member during setup().
     */
    private static String helpPageFor(String userJson) {
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(userJson, CurrentUser.class));
        WebView webView = Robolectric.buildActivity(HelpActivity.class).setup().get().findViewById(R.id.webView);
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void helpPageLoadsTheMembersOwnAddressElseTheDefault() {
        // A headline holding a page address is loaded exactly as given.
        assertEquals("https://help.example/es/help.aspx", helpPageFor("{\"headline\":\"https://help.example/es/help.aspx\"}"));
        // A headline that is not an address falls back to the terms-and-conditions URL resource.
        String fallback = helpPageFor("{\"headline\":\"not a page\"}");
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.terms_and_conditions_url), fallback);
    }
}
