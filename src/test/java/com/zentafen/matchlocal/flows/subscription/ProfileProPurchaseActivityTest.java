package com.zentafen.matchlocal.flows.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusResponseEvent;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Profile Pro offer: a rate card of the member's site; a page naming the purchase
 * confirmation asks the server for the member's Profile Pro purchases, the next page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileProPurchaseActivityTest {
    public static class Replies {
        final List<ProfileProPurchasesStatusResponseEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ProfileProPurchasesStatusResponseEvent event) {
            events.add(event);
        }
    }

    private final Replies replies = new Replies();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logInMember(server);
        EventBus.getDefault().register(replies);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        server.close();
    }

    @Test
    public void offerAsksTheServerForPurchasesThenCloses() throws Exception {
        ProfileProPurchaseActivity activity =
                Robolectric.buildActivity(ProfileProPurchaseActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.rateWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rateCard = shadowOf(view).getLastLoadedUrl();
        // Built from the site's protocol and host name (the port is not kept).
        assertTrue(rateCard, rateCard.startsWith("http://" + server.host().split(":")[0]
                + "/subscribe/offers/profilepromobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=" + ApiClient.getInstance().getAuthToken()));

        // The offer's address names the confirmation page (mobiret), so its first page already
        // asks the server for the member's Profile Pro purchases; the next page closes the screen.
        client.onPageStarted(view, rateCard, null);
        TestBackend.await(() -> !replies.events.isEmpty());
        assertTrue(replies.events.get(0).isSuccessful());
        assertTrue(server.requests().contains("GET /api/profilepropurchases/status"));
        assertFalse(activity.isFinishing());
        client.onPageStarted(view, rateCard, null);
        assertTrue(activity.isFinishing());
    }
}
