/*
 * Exercises the Me tab of LandingActivity against the test backend. Each test creates its own
 * account, puts that session's token into the shared ApiClient, and seeds CurrentUserCache with
 * only the user id. The first test loads the profile and follows each row, building the events and
 * URL screens from the recorded intents to read the URL their WebView loaded. The second registers
 * this instance on the EventBus to collect redeem replies, and tearDown unregisters it and closes
 * the server.
 */
package com.zentafen.matchlocal.flows.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.RedeemProfileProLiteResponseEvent;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.photos.URLActivity;
import com.zentafen.matchlocal.flows.help.HelpActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main screen's Me tab: the member taps it and sees their own profile from the server (and
 * opens help, edit profile, the events page and the safety center from it), and
 * redeems an offered Profile Pro Lite (the server refuses one redeemed meanwhile elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private BackendServer server;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Test
    public void meTabShowsOwnProfile() throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        // Gson builds a CurrentUser with only userId set, and every other field keeps its default.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\"}", CurrentUser.class));

        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.findViewById(R.id.containerMe).performClick();
        // Runs the main looper's pending work so the tab switch completes before any view is
        // looked up.
        ShadowLooper.idleMainLooper();

        TextView handle = activity.findViewById(R.id.handle);
        // The handle comes from the server asynchronously, so the test polls it instead of reading
        // it once.
        TestBackend.await(() -> "anna".contentEquals(handle.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addPhotoButton).getVisibility());

        activity.findViewById(R.id.help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // taps a moment apart (the click debounce)
        activity.findViewById(R.id.editTextView).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the events row opens the member's events page
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.events).performClick();
        MatchEventsActivity events = Robolectric.buildActivity(MatchEventsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The events page URL carries the member's user id as its uid query parameter.
        assertEquals("https://www.zentafen.example/events/?uid=" + anna.userId,
                shadowOf((WebView) events.findViewById(R.id.webView)).getLastLoadedUrl());

        // the safety center row opens the safety center's web page
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.safetyCenterTextView).performClick();
        URLActivity safety = Robolectric.buildActivity(URLActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Safety center", safety.getTitle().toString());
        assertEquals(safety.getString(R.string.safety_center_url),
                shadowOf((WebView) safety.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Replies may be added on the thread that posts them while the test thread polls the list, so
     * a copy-on-write list is used.
     */
    private final List<RedeemProfileProLiteResponseEvent> redeemReplies = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onRedeemed(RedeemProfileProLiteResponseEvent reply) {
        redeemReplies.add(reply);
    }

    /**
     * Opens the offer dialog from the Profile Pro row and finds it by tag in the fragment manager
     * of the fragment that holds the row. It then taps the dialog's action button. Idling the
     * looper after each step lets the dialog attach before the lookup and lets the click's work
     * run.
     */
    private static void pressRedeem(MeListItem profilePro) {
        profilePro.performClick();
        ShadowLooper.idleMainLooper();
        ProfileProLiteDialogFragment offer = (ProfileProLiteDialogFragment) FragmentManager.findFragment(profilePro)
                .getParentFragmentManager().findFragmentByTag("ProfileProLiteDialog");
        offer.getView().findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void subscriberRedeemsTheOfferedProfileProLite() throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        // The account is made a subscriber and given one open redemption before the app fetches
        // its summary.
        anna.subscriber = true;
        server.me().grantProfileProLite(anna);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\"}", CurrentUser.class));

        EventBus.getDefault().register(this);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();

        // the server's summary marks the subscription, and its open redemption shows the offer
        TextView subscriptionType = activity.findViewById(R.id.subscriptionType);
        MeListItem profilePro = activity.findViewById(R.id.profilePro);
        TestBackend.await(() -> subscriptionType.getVisibility() == View.VISIBLE);
        TestBackend.await(() -> profilePro.isShown());
        assertEquals("Profile Pro Lite", profilePro.getTitleTextView().getText().toString());

        // redeemed meanwhile on another device: the server refuses, and the offer stays
        ApiClient.getInstance().getProfileApi().redeemProfileProLite().execute();
        pressRedeem(profilePro);
        TestBackend.await(() -> redeemReplies.size() == 1);
        assertFalse(redeemReplies.get(0).isSuccessful());
        assertTrue(profilePro.isShown());

        // A new grant lets the second tap succeed. The server's redemption count then reaches two,
        // counting the direct API call, and the row hides.
        server.me().grantProfileProLite(anna);
        pressRedeem(profilePro);
        TestBackend.await(() -> server.me().redeemedCount(anna) == 2);
        TestBackend.await(() -> !profilePro.isShown());
    }
}
