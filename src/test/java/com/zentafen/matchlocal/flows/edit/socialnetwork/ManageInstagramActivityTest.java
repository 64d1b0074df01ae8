/*
 * Robolectric tests of ManageInstagramActivity against a TestBackend server that is started, with
 * a member signed in, before each test. After setup, the activity's WebView has loaded an
 * authorization URL, and redirectOf reads its redirect_uri parameter. The tests then hand URLs
 * straight to the view's WebViewClient, as the web page would. A redirect carrying a code is taken
 * over, and the test waits for the activity to finish before checking the server's linked user. A
 * redirect carrying an error finishes with result code 4815 and links nothing.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Linking Instagram (nothing opens the screen: the test starts it): the web view shows Instagram's sign-in
 * for the app server's redirect address; the code it sends back links the account and closes the screen;
 * a refusal closes it with the error result.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageInstagramActivityTest {

    /**
     * A new server and signed-in member are made for each test in setUp, so linking state does not
     * carry over between tests.
     */
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    private static String redirectOf(WebView webView) {
        // Reads the most recent URL passed to the web view. getQueryParameter returns null if that
        // URL has no redirect_uri.
        return Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("redirect_uri");
    }

    @Test
    public void theCodeInstagramSendsBackLinksTheAccount() throws Exception {
        ManageInstagramActivity activity = Robolectric.buildActivity(ManageInstagramActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webViewInstagram);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://api.instagram.com/oauth/authorize"));
        String redirect = redirectOf(webView);
        // A sign-in page that is not on the redirect address returns false, which leaves the web
        // view to load it itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.instagram.com/accounts/login/"));

        // The server's Instagram side issues a code for this username bound to the same redirect
        // the screen asked for.
        String code = server.instagram().authorize("ana.insta", redirect);
        // Returning true means the client takes over the redirect instead of letting the web view
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect + "?code=" + code));
        // The test polls until the activity is finishing instead of asserting at once, and only
        // then checks the link.
        TestBackend.await(activity::isFinishing);
        assertEquals("ana.insta", server.instagram().linkedUser(ana));
    }

    @Test
    public void aRefusedSignInClosesWithTheErrorResult() throws Exception {
        ManageInstagramActivity activity = Robolectric.buildActivity(ManageInstagramActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webViewInstagram);
        String redirect = redirectOf(webView);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect + "?error=access_denied"));
        TestBackend.await(activity::isFinishing);
        // The result code the screen sets when the redirect carries an error instead of a code.
        assertEquals(4815, shadowOf(activity).getResultCode());
        // No code was exchanged, so the server holds no linked Instagram user for the member.
        assertNull(server.instagram().linkedUser(ana));
    }
}
