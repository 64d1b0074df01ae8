/*
 * Drives RegistrationActivity under Robolectric against a BackendServer that TestBackend.start
 * opens for each test and tearDown closes. Most tests go through openAtTheEmailStep, which builds
 * the activity, waits for the visitor's auth token and fills the zip step. join then fills the
 * email, password and username pages by clicking each page's submitButton. The tests check the
 * server's accounts, the pager's current item and the next started activity. page reaches a step's
 * view through the pager's OnboardingPagerAdapter, so the activity field must be set first;
 * TestBackend.await is used wherever the server's replies come back asynchronously.
 */
package com.zentafen.matchlocal.flows.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;

import com.facebook.FacebookAccountStandIn;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-up screen: its four steps in the pager, walked by taps up to the registration and on to the
 * wizard's first page; an email the server holds answered on its step; the email step filled from
 * Facebook; the server's refusals each shown on the step it concerns.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private BackendServer server;
    /**
     * Set by every test that opens the screen; tearDown checks it for null before finishing it.
     */
    private RegistrationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Resets the device account the Facebook test sets on FacebookAccountStandIn, so it cannot
        // reach the other tests.
        FacebookAccountStandIn.reset();
        if (activity != null) {
            activity.finish();
        }
        server.close();
    }

    @Test
    public void signingUpStepByStepRegistersTheMemberWhoGoesOnToTheOnboarding() throws Exception {
        join("new.member@example.com");

        // Waiting for isFinishing orders the account and intent checks after the registration
        // reply has been handled; reading the server's account before that could find nothing.
        TestBackend.await(() -> activity.isFinishing());
        Accounts.Account account = server.accounts().byEmail("new.member@example.com");
        assertEquals("newmember", account.handle);
        // The postal code was typed on the zip step in openAtTheEmailStep, so this shows the first
        // page's input reached the registration.
        assertEquals("10001", account.postalCode);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewOnboardingActivity.class.getName(), next.getComponent().getClassName());
        // signed up, the member is signed in: the wizard shows its first page
        NewOnboardingActivity wizard = Robolectric.buildActivity(NewOnboardingActivity.class, next).setup().get();
        // The wizard's first page appears after setup, so the test waits for the welcome note to
        // show inside the pager.
        TestBackend.await(() -> TestBackend.shows(wizard.findViewById(R.id.view_pager), wizard.getString(R.string.pc_welcome_note)));
        assertEquals("Hi newmember!", ((TextView) wizard.findViewById(R.id.hiUser)).getText().toString()); // by the username given
    }

    @Test
    public void anEmailTheServerHoldsIsAnsweredOnTheEmailStep() throws Exception {
        server.accounts().create("taken@example.com", "other123", "someone");
        // join clicks through all four pages, so the server's refusal arrives only after the
        // username step has been submitted, with the pager on step 3.
        ViewPager pager = join("taken@example.com");

        // Page 1 is the email step; the wait covers the asynchronous reply moving the pager back
        // from step 3.
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        assertEquals("An account already exists for this email address.",
                ((TextView) page(1).findViewById(R.id.emailError)).getText().toString());
        assertFalse(activity.isFinishing());
        // No account under the handle that was chosen shows the refused registration created
        // nothing.
        assertNull(server.accounts().byHandle("newmember"));
    }

    /** The four steps filled and tapped through, the last one sending the registration. */
    private ViewPager join(String emailAddress) throws Exception {
        ViewPager pager = openAtTheEmailStep();

        // Pages are indexed 0 zip, 1 email, 2 password and 3 username, which matches the
        // getCurrentItem checks after each submit.
        View email = page(1);
        ((EditText) email.findViewById(R.id.emailInput)).setText(emailAddress);
        email.findViewById(R.id.submitButton).performClick();
        // The email step advances on the click itself; the taken-email test passes this check too,
        // so the server's refusal comes only later.
        assertEquals(2, pager.getCurrentItem());

        View password = page(2);
        ((EditText) password.findViewById(R.id.passwordInput)).setText("secret12");
        password.findViewById(R.id.submitButton).performClick();
        // the birth date left at its default is confirmed
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued on the main looper by the dialog's click run before the check that
        // the pager is on step 3.
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());

        View username = page(3);
        ((EditText) username.findViewById(R.id.usernameInput)).setText("newmember");
        // This last submit sends the registration; join returns without waiting, and each test
        // waits for its own outcome.
        username.findViewById(R.id.submitButton).performClick();
        return pager;
    }

    @Test
    public void facebookFillsTheEmailStepAndItsBirthdaySparesTheDatePickers() throws Exception {
        // The device account's JSON carries an email and a birthday in MM/dd/yyyy, the two values
        // later read back from the profile.
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "42").put("first_name", "Fiona")
                .put("email", "fiona@example.com").put("birthday", "03/15/1990"));
        ViewPager pager = openAtTheEmailStep();

        View email = page(1);
        // The Facebook button fills the email field asynchronously and then hides itself, as
        // INVISIBLE and not GONE.
        email.findViewById(R.id.facebookButton).performClick();
        EditText emailInput = email.findViewById(R.id.emailInput);
        TestBackend.await(() -> "fiona@example.com".equals(emailInput.getText().toString()));
        assertEquals(View.INVISIBLE, email.findViewById(R.id.facebookButton).getVisibility());

        email.findViewById(R.id.submitButton).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Idles so the password page can react to the stored birthday before its date group is
        // checked.
        ShadowLooper.idleMainLooper();
        // assertNotEquals VISIBLE accepts either GONE or INVISIBLE, so the test does not depend on
        // which one hides the date pickers.
        assertNotEquals(View.VISIBLE, page(2).findViewById(R.id.dateGroup).getVisibility());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The email step writes into this Realm onboarding profile, so the email and the
            // Facebook birthday are read back here.
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
            assertEquals("fiona@example.com", profile.getEmail());
            assertEquals("03/15/1990", profile.getBirthday());
        }
    }

    @Test
    public void serverErrorsGoToTheirSteps() {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Four pages; handleUserError is then called directly, with no server, to check which step
        // each message sends the pager to.
        assertEquals(4, pager.getAdapter().getCount());

        // Email-exists goes to 1, zip to 0, username-taken to 3; in this order each call starts
        // from a different page, so every move is visible.
        activity.handleUserError("An account already exists for this email address.");
        assertEquals(1, pager.getCurrentItem());
        activity.handleUserError("Please enter a valid zip code.");
        assertEquals(0, pager.getCurrentItem());
        activity.handleUserError("Username is already taken.");
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void theVisitorsSessionTheServerSendsBeforeTheScreenStartsIsKept() throws Exception {
        // startedAfterTheReplies lets the server's session reply arrive before the activity has
        // started; the wait shows the token was still stored.
        activity = TestBackend.startedAfterTheReplies(Robolectric.buildActivity(RegistrationActivity.class));

        TestBackend.await(() -> !TextUtils.isEmpty(ApiClient.getInstance().getAuthToken()));
    }

    /** The screen as sign-up opens it, its visitor's session in, the zip code step done. */
    private ViewPager openAtTheEmailStep() throws Exception {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The later steps need the visitor's session token, so the wait comes before any click.
        TestBackend.await(() -> !TextUtils.isEmpty(ApiClient.getInstance().getAuthToken()));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View zip = page(0);
        ((EditText) zip.findViewById(R.id.postalCodeInput)).setText("10001");
        zip.findViewById(R.id.submitButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        return pager;
    }

    private View page(int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Returns the root view of the step fragment at that position, so findViewById on it
        // searches only that step.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
