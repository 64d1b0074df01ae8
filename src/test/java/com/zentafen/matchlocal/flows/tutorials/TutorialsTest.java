/*
 * Tests five tutorial and one-off screens, each on a bare MatchActivity host except the "what's
 * new" walkthrough, which runs as its own activity. Each test shows the screen, taps its controls
 * and checks what follows: an activity started (with its extras), a page change, a button label, a
 * listener call, or removal. The terms-update test starts its own backend and signs in an account.
 * It then checks that the server holds the expected count of recorded actions for that account
 * after each tap.
 */
package com.zentafen.matchlocal.flows.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.flows.settings.MatchTermsOfUseActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.matchme.MatchMePurchaseActivity;
import com.zentafen.matchlocal.flows.tutorials.newlookmatch.NewLookActivity;
import com.zentafen.matchlocal.flows.tutorials.termsupdate.TermsUpdateDialogFragment;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tutorials and one-off dialogs: the "match me" and private mode nudges, the terms update that the member reads
 * and accepts (which the server records), the "what's new" walkthrough and the "it's a match"
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    /** A screen of the app that shows the dialogs. */
    public static class Host extends MatchActivity {
    }

    @Test
    public void matchMeBuyNowOpensTheRateCardOfTheProfile() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // A male profile with user id 42, parsed by Gson; the gender drives the "him" wording
        // checked below.
        Profile profile = new Gson().fromJson("{\"userId\":\"42\",\"gender\":\"Male\"}", Profile.class);
        // The suppression flag starts cleared; showing the dialog is expected to set it (checked
        // after the dialog appears).
        assertFalse(AppPreferences.isMatchMeTutorialSuppressed());

        MatchMeTutorialDialogFragment.show(host.getSupportFragmentManager(), profile);
        ShadowLooper.idleMainLooper();
        MatchMeTutorialDialogFragment dialog = (MatchMeTutorialDialogFragment)
                host.getSupportFragmentManager().findFragmentByTag(MatchMeTutorialDialogFragment.TAG);
        TextView description = dialog.getView().findViewById(R.id.description);
        // startsWith, not equals: the description may carry text after the explanation string.
        assertTrue(description.getText().toString().startsWith(host.getString(R.string.match_me_him_explanation)));
        assertTrue(AppPreferences.isMatchMeTutorialSuppressed());

        dialog.getView().findViewById(R.id.match_me_tutorial_buy_now).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchMePurchaseActivity.class.getName(), started.getComponent().getClassName());
        // The profile travels as a Serializable extra under this key; only its user id is
        // compared.
        assertEquals("42", ((Profile) started.getSerializableExtra("com.zentafen.intent.extra.user.PROFILE")).getUserId());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void privateModeBuyNowOpensItsPurchase() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Unlike the other dialogs, this one is built and shown directly, by its TAG.
        PrivateModeTutorialDialogFragment dialog = new PrivateModeTutorialDialogFragment();
        dialog.show(host.getSupportFragmentManager(), PrivateModeTutorialDialogFragment.TAG);
        ShadowLooper.idleMainLooper();

        dialog.getView().findViewById(R.id.private_mode_tutorial_buy_now).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PrivateModePurchaseActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void termsUpdateIsReadThenAcceptedOnTheServer() throws Exception {
        // try-with-resources closes the backend even when an assertion fails.
        try (BackendServer server = TestBackend.start()) {
            Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
            // The shared ApiClient is given ana's session token, and the server-side counts below
            // are looked up by ana's user id.
            ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            TermsUpdateDialogFragment dialog = new TermsUpdateDialogFragment();
            dialog.show(host.getSupportFragmentManager(), TermsUpdateDialogFragment.Companion.getLogTag());
            ShadowLooper.idleMainLooper();
            // A non-cancelable DialogFragment is not dismissed by back or by a touch outside it,
            // so only its buttons can end it.
            assertFalse(dialog.isCancelable());

            // Reading the terms starts the terms screen but leaves the dialog up (checked below).
            dialog.getView().findViewById(R.id.btn_read_terms).performClick();
            assertEquals(MatchTermsOfUseActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            // Reading the terms must leave exactly 1 action for ana under this interstitial name.
            TestBackend.await(() -> server.interactions().interstitialAction(ana.userId, "TermsOfUse_Product-61") == 1);
            assertTrue(dialog.isAdded());

            dialog.getView().findViewById(R.id.btn_agree).performClick();
            // The count goes from 1 to 3, so agreeing adds two actions; only then is the dialog
            // gone.
            TestBackend.await(() -> server.interactions().interstitialAction(ana.userId, "TermsOfUse_Product-61") == 3);
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void whatsNewWalksThroughItsPagesAndCloses() {
        NewLookActivity activity = Robolectric.buildActivity(NewLookActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPagerNewLook);
        // This button moves the outer pager from its first page to page 1.
        activity.findViewById(R.id.buttonWhatsNew).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());

        ViewPager pages = activity.findViewById(R.id.viewPagerNewLookTutorial);
        Button action = activity.findViewById(R.id.actionButton);
        // The first tap moves the inner pager to page 1, where the button reads "next".
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(activity.getString(R.string.next), action.getText().toString());
        action.performClick();
        ShadowLooper.idleMainLooper();
        // After the second tap the label changes to "ok got it", and the activity is still open.
        assertEquals(activity.getString(R.string.ok_got_it), action.getText().toString());
        assertFalse(activity.isFinishing());
        action.performClick();
        // A third tap finishes the activity; no looper idle is needed, because finish takes effect
        // at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeTheLoopOffersToMessageTheMatch() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> taps = new ArrayList<>();
        CloseTheLoopMatchDialogFragment dialog = new CloseTheLoopMatchDialogFragment();
        dialog.setup(new CloseTheLoopMatchDialogFragment.CloseTheLoopMatchListener() {
            @Override
            public void onMessageClicked() {
                taps.add("message");
            }

            @Override
            public void onNotNowClicked() {
                taps.add("not now");
            }
        }, false, null);
        dialog.show(host.getSupportFragmentManager(), "ctl");
        ShadowLooper.idleMainLooper();
        Button message = dialog.getView().findViewById(R.id.close_the_loop_match_message);
        assertEquals(host.getString(R.string.ctl_message_her), message.getText().toString());

        message.performClick();
        ShadowLooper.idleMainLooper();
        // Only the message callback ran, once; "not now" was never called.
        assertEquals(Arrays.asList("message"), taps);
        assertFalse(dialog.isAdded());
    }
}
