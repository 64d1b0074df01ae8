/*
 * Tests the settings screen and the screens it opens with Robolectric against a test backend. Each
 * test first calls signIn, which starts the server, empties Realm, creates and signs in the
 * member, saves credentials and caches the current user with or without a subscription. inTests
 * stores A/B test flags that change the layout, and openFromMeTab reaches settings the way a
 * member does, from the landing screen's Me tab. next() follows each started intent one screen
 * further. Tests poll the server's stored settings, its request log or EventBus replies, since the
 * screens talk to it asynchronously.
 */
package com.zentafen.matchlocal.flows.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.ProfileVisibilityPatch;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.TextAlertsResponseEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The settings screen, opened from the Me tab: the member's name, e-mail and the profile
 * visibility the server keeps; a change of visibility reaches the server; signing out drops the
 * saved password and starts again at the branding screen; with batch tracking on, tracked taps wait to be
 * sent together.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @After
    public void tearDown() {
        // Unregistering here pairs with the test that registers this class on the default
        // EventBus.
        EventBus.getDefault().unregister(this);
        server.close();
    }

    /**
     * Runs before any screen is built, because the screens read the token, credentials and cached
     * member while starting.
     */
    private void signIn(boolean subscriber) throws Exception {
        server = TestBackend.start();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Removes every object from the default Realm, including A/B flags and cached rows
            // left by an earlier test.
            realm.executeTransaction(Realm::deleteAll);
        }
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        String token = server.accounts().openSession("ana@example.org", "secret1");
        ApiClient.getInstance().setAuthToken(token);
        CredentialStore.getInstance().saveCredentials(RuntimeEnvironment.getApplication(), "ana@example.org", "secret1");
        // The mobile token is the session token, which the manage-account test later expects in a
        // page URL.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId + "\",\"handle\":\"ana\","
                + "\"email\":\"ana@example.org\",\"mobileToken\":\"" + token + "\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
    }

    /**
     * Marks each named experiment as running with variant "test1" and saves them all in one
     * AbTestResult.
     */
    private static void inTests(String... names) {
        RealmList<AbTest> tests = new RealmList<>();
        for (String name : names) {
            AbTest test = new AbTest();
            test.setName(name);
            test.setIsInTest(true);
            test.setVariantName("test1");
            tests.add(test);
        }
        AbTestFlags.saveAbTests(new AbTestResult(tests));
    }

    /**
     * Taps the Me tab and the settings entry, idling the looper after each so the tab switch and
     * the start happen.
     */
    private static SettingsActivity openFromMeTab() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        landing.findViewById(R.id.settings).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        // The landing screen may have started other activities first, so intents are skipped until
        // one targets SettingsActivity.
        while (intent != null && !SettingsActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(landing).getNextStartedActivity();
        }
        // Building settings from the captured intent keeps any extras the landing screen put in
        // it.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void showsServerVisibilityAndAChangeReachesTheServer() throws Exception {
        signIn(false);
        // Sets visibility 0 on the server through the app's own API client, synchronously, before
        // the screen opens.
        ApiClient.getInstance().getProfileApi()
                .updateProfileVisibility(Collections.singletonList(new ProfileVisibilityPatch(0))).execute();

        SettingsActivity activity = openFromMeTab();
        RadioButton hidden = activity.findViewById(R.id.hidden_radio_button);
        // Visibility 0 is shown as the hidden option once the server answers.
        TestBackend.await(hidden::isChecked);
        // checking the server's value sends it back (the group's listener): that request is let finish, or it could
        // land after the member's change and put the profile back to hidden
        TestBackend.awaitReplies();
        // Name and e-mail come from the cached member.
        assertEquals("ana", ((TextView) activity.findViewById(R.id.username_text_view)).getText().toString());
        assertEquals("ana@example.org", ((TextView) activity.findViewById(R.id.email_text_view)).getText().toString());
        // private visibility is a subscriber's option
        assertFalse(activity.findViewById(R.id.private_radio_button).isEnabled());
        // Without a subscription and the private-mode experiment, the learn-more link is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.learn_about_private_mode_text_view).getVisibility());

        // Choosing visible is sent to the server as visibility 1.
        activity.findViewById(R.id.visible_radio_button).performClick();
        TestBackend.await(() -> server.settings().profileVisibility(ana) == 1);
    }

    @Test
    public void signOutDropsCredentialsAndShowsBranding() throws Exception {
        signIn(false);
        SettingsActivity activity = openFromMeTab();
        // the signed-in member's location, which sends the launcher on to the main screen
        MatchLocationCache.saveMatchLocation(new MatchLocation(30.27, -97.74, "78701"));

        // Signing out starts the branding screen, finishes settings and clears the saved password,
        // all within the click.
        activity.findViewById(R.id.buttonSignOut).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(CredentialStore.getInstance().getPassword(RuntimeEnvironment.getApplication()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Builds the branding screen from the intent sign-out started, with the member's location
        // still cached.
        Activity branding = Robolectric.buildActivity(BrandingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Branding stays open with its login and sign-up buttons, although a location is cached,
        // because the credentials are gone.
        assertFalse(branding.isFinishing());
        assertTrue(branding.findViewById(R.id.btn_login).isShown());
        assertTrue(branding.findViewById(R.id.btn_signup).isShown());
    }

    @Test
    public void manageAccountTestMovesSignOutToTheMenu() throws Exception {
        signIn(false);
        // With the manage-account experiment on, the sign-out button is hidden and the
        // manage-account section is shown.
        inTests("android.manage.account.8009");
        SettingsActivity activity = openFromMeTab();
        assertEquals(View.GONE, activity.findViewById(R.id.buttonSignOut).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manageAccountTest).getVisibility());

        // Sign-out is reached from the options menu instead, with the same branding screen and
        // cleared password.
        shadowOf(activity).clickMenuItem(R.id.ab_sign_out);
        assertEquals(BrandingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(CredentialStore.getInstance().getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void subscriberInPrivateModeTestLearnsAboutPrivateMode() throws Exception {
        signIn(true);
        // A subscriber in the private-mode experiment gets the private option enabled and the
        // learn-more link.
        inTests("android.privatemode");
        SettingsActivity activity = openFromMeTab();
        assertTrue(activity.findViewById(R.id.private_radio_button).isEnabled());

        View learnMore = activity.findViewById(R.id.learn_about_private_mode_text_view);
        assertEquals(View.VISIBLE, learnMore.getVisibility());
        learnMore.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateModeSettingsActivity.class.getName(), next.getComponent().getClassName());

        // the explainer offers to activate until the private-mode add-on is bought
        Activity explainer = Robolectric.buildActivity(PrivateModeSettingsActivity.class, next).setup().get();
        // The explainer shows its activate button for a member without the private-mode add-on.
        assertEquals(View.VISIBLE, explainer.findViewById(R.id.settings_private_mode_activate).getVisibility());
    }

    /**
     * Reads the activity's next started intent, asserts it targets the expected screen and builds
     * that screen with it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void manageAccountOpensTheAccountPageSignedInAndDeleteAccountSignsOut() throws Exception {
        signIn(false);
        inTests("android.manage.account.8009");
        SettingsActivity settings = openFromMeTab();
        settings.findViewById(R.id.manageAccountTextView).performClick();
        ManageAccountActivity manage = next(settings, ManageAccountActivity.class);

        manage.findViewById(R.id.editEmailRow).performClick();
        ManageSettingsActivity page = next(manage, ManageSettingsActivity.class);
        // The edit-e-mail row opens the account page under its own title.
        assertEquals("Edit e-mail", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        // The page URL is the account-settings resource with the cached member's mobile token as
        // the MobileToken query value.
        assertEquals(page.getString(R.string.match_account_settings_URL) + "?MobileToken="
                + CurrentUserCache.getCurrentUser().getMobileToken(),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // closing the account starts from the manage-subscription page; signing out is offered
        assertEquals(View.VISIBLE, manage.findViewById(R.id.deleteAccountSection).getVisibility());
        // The delete row opens a delete screen that points to managing the subscription.
        manage.findViewById(R.id.deleteAccountRow).performClick();
        DeleteAccountActivity delete = next(manage, DeleteAccountActivity.class);
        delete.findViewById(R.id.deleteAccountManageSubscriptionButton).performClick();
        assertEquals(ManageSubscriptionActivity.class.getName(),
                shadowOf(delete).getNextStartedActivity().getComponent().getClassName());

        // Leaving for the subscription page also finishes the delete screen.
        assertTrue(delete.isFinishing());

        // A second delete screen is opened from the same manage screen, this time to sign out.
        manage.findViewById(R.id.deleteAccountRow).performClick();
        delete = next(manage, DeleteAccountActivity.class);
        delete.findViewById(R.id.deleteAccountLogOutButton).performClick();
        assertEquals(BrandingActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(delete.isFinishing());
        // Signing out from the delete screen clears the saved password, as on the settings screen.
        assertNull(CredentialStore.getInstance().getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void pushNotificationTypeSwitchedOffIsSavedInTheServersMask() throws Exception {
        signIn(false);
        SettingsActivity settings = openFromMeTab();
        // The push notifications row opens the per-type notification editor.
        settings.findViewById(R.id.pushNotificationsTextView).performClick();
        NotificationSettingsActivity editor = next(settings, NotificationSettingsActivity.class);
        ListView list = editor.findViewById(R.id.notifications_listview);
        // every type but the service messages, all on as the server keeps them
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8
                && ((NotificationListAdapter) list.getAdapter()).total == 511);
        // An exact, tall size makes the ListView lay its rows out as children; getChildAt sees
        // only rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Child 1 is the "Messages" row.
        View messages = list.getChildAt(1);
        assertEquals("Messages", ((TextView) messages.findViewById(R.id.notification_title)).getText().toString());
        messages.findViewById(R.id.notification_switch).performClick();

        // Menu item 0 saves the editor's switches.
        shadowOf(editor).clickMenuItem(0);
        // Switching Messages off takes 2 from the server's mask, so 511 becomes 509.
        TestBackend.await(() -> server.settings().notificationMask(ana) == 511 - 2);
        // The editor closes once the save has been answered.
        TestBackend.await(editor::isFinishing);
    }

    @Test
    public void notificationTypesAndMaskTheServerSendsBeforeTheEditorStartsAreShown() throws Exception {
        signIn(false);

        // The editor is built directly, not from settings, and the same eight rows and total of
        // 511 are awaited.
        NotificationSettingsActivity editor = TestBackend.startedAfterTheReplies(Robolectric.buildActivity(NotificationSettingsActivity.class));

        ListView list = editor.findViewById(R.id.notifications_listview);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8
                && ((NotificationListAdapter) list.getAdapter()).total == 511);
    }

    /**
     * A thread-safe list because EventBus's default POSTING mode calls the subscriber on whichever
     * thread posts the reply, while the test thread polls the size.
     */
    private final List<TextAlertsResponseEvent> alertReplies = new CopyOnWriteArrayList<>();

    /**
     * Collects every text-alerts save reply while this test instance is registered.
     */
    @Subscribe
    public void onTextAlertsSaved(TextAlertsResponseEvent reply) {
        alertReplies.add(reply);
    }

    @Test
    public void textAlertsSaveReachesTheServerWhichRefusesABadNumber() throws Exception {
        signIn(false);
        // Registered before the screen opens, so no reply is posted before there is a subscriber.
        EventBus.getDefault().register(this);
        SettingsActivity settings = openFromMeTab();
        // The e-mail notifications row opens the text-alerts screen.
        settings.findViewById(R.id.emailNotificationsTextView).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextAlertsSettingsActivity.class.getName(), next.getComponent().getClassName());
        TextAlertsSettingsActivity alerts = Robolectric.buildActivity(TextAlertsSettingsActivity.class, next).setup().get();
        EditText number = alerts.findViewById(R.id.editMobileNumber);

        // the server refuses a number it cannot read: the screen stays open with the edit
        number.setText("not a number");
        // Menu item 0 saves the text alerts.
        shadowOf(alerts).clickMenuItem(0);
        // The refusal arrives as one reply event; the screen stays open and the cached member
        // still has no number.
        TestBackend.await(() -> alertReplies.size() == 1);
        assertFalse(alerts.isFinishing());
        assertNull(CurrentUserCache.getCurrentUser().getMobileNumber());

        // A valid number is saved, the screen finishes and the number is kept on the cached
        // member.
        number.setText("5550100200");
        shadowOf(alerts).clickMenuItem(0);
        TestBackend.await(alerts::isFinishing);
        assertEquals("5550100200", CurrentUserCache.getCurrentUser().getMobileNumber());
    }

    @Test
    public void aTextAlertSwitchedIsSavedThoughTheNumberWasEditedAndPutBack() throws Exception {
        // The cached member already has a number before the text-alerts screen opens.
        signIn(false);
        CurrentUser member = CurrentUserCache.getCurrentUser();
        member.setMobileNumber("5550100200");
        CurrentUserCache.saveCurrentUser(member);
        TextAlertsSettingsActivity alerts = Robolectric.buildActivity(TextAlertsSettingsActivity.class).setup().get();
        EditText number = alerts.findViewById(R.id.editMobileNumber);

        // Switches the e-mail alert on.
        alerts.findViewById(R.id.email).performClick();
        // The number is changed and then set back to its cached value before saving.
        number.setText("5550100201");
        number.setText("5550100200");
        shadowOf(alerts).clickMenuItem(0);
        TestBackend.await(alerts::isFinishing);

        // The switched alert is still saved, although the number ends where it started.
        assertTrue(CurrentUserCache.getCurrentUser().isEmailAlertsEnabled());
    }

    @Test
    public void batchTrackingHoldsTheTrackedTapsBackUntilItIsTurnedOff() throws Exception {
        signIn(false);
        SettingsActivity settings = openFromMeTab();
        // Lets the requests sent while opening settings finish, so they are not part of the
        // baseline count.
        TestBackend.awaitReplies();
        View batch = settings.findViewById(R.id.tracking_batch_toggle_switch);
        // Turns batch tracking on.
        batch.performClick();
        // The count of tracking posts the server has seen so far.
        long sent = trackingBatchesReceived();

        // Two tracked taps, each followed by a looper idle.
        settings.findViewById(R.id.terms_of_use).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.privacy_policy).performClick();
        ShadowLooper.idleMainLooper();
        // Even after every reply has come, no tracking post has been added, so the taps are held
        // back.
        TestBackend.awaitReplies();
        assertEquals(sent, trackingBatchesReceived());

        // Turns batch tracking off again; the next tracked tap raises the count above the
        // baseline.
        batch.performClick();
        settings.findViewById(R.id.terms_of_use).performClick();
        TestBackend.await(() -> trackingBatchesReceived() > sent);
    }

    /**
     * Counts requests in the server's log that match the tracking endpoint exactly.
     */
    private long trackingBatchesReceived() {
        return server.requests().stream().filter("POST /api/tracking/useractivity"::equals).count();
    }
}
