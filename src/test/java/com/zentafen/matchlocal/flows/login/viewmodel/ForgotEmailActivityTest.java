/*
 * Checks that the forgot-email screen is a web view pointed at the running test backend's own
 * host, not at a fixed site, and that JavaScript is enabled for it.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot email from the login screen: the site's look-up page on the current server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotEmailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The backend is started only for its host name; no account is needed because the page is
        // loaded, not submitted.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void opensTheLookUpPageOfTheServer() {
        ForgotEmailActivity activity = Robolectric.buildActivity(ForgotEmailActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the URL given to loadUrl without any network traffic, so the expected
        // value can be built from server.host().
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://" + server.host() + "/account/forgotemail", url);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
