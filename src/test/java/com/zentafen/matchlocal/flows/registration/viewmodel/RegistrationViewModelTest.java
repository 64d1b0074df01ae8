/*
 * Exercises the step view models directly, with no sign-up screen: GenderViewModel for postal code
 * and gender, BirthdayViewModel for password and birth year, and RegistrationViewModel for the
 * username and the registration request. setUp opens a visitor's session over the event bus and
 * puts its token on ApiClient before any step runs. fillSteps saves each step in turn into the
 * Realm onboarding profile and writes the email itself. The username save sends the registration,
 * whose reply the Replies subscriber collects. Typing is simulated by calling each view model's
 * TextWatcher.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.events.AuthAnonymousRequestEvent;
import com.zentafen.matchlocal.events.AuthAnonymousResponseEvent;
import com.zentafen.matchlocal.events.RegisterResponseEvent;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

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
 * The sign-up steps' view models against the backend stand-in: postal code and gender, birthday
 * and password, username; joining registers the account, which can then log in, and goes on to the
 * onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationViewModelTest {

    /** Collects the replies the test waits for. */
    public static class Replies {
        /**
         * CopyOnWriteArrayList because EventBus's default thread mode delivers on the posting
         * thread, which may not be the thread reading these lists in await.
         */
        final List<AuthAnonymousResponseEvent> sessions = new CopyOnWriteArrayList<>();
        final List<RegisterResponseEvent> registrations = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onSession(AuthAnonymousResponseEvent event) {
            sessions.add(event);
        }

        @Subscribe
        public void onRegistration(RegisterResponseEvent event) {
            registrations.add(event);
        }
    }

    /**
     * Registered in setUp before any request so no reply is missed, and unregistered in tearDown
     * so later tests' events do not land here.
     */
    private final Replies replies = new Replies();
    private BackendServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registration has to come before the session request: a reply posted to an unregistered
        // subscriber is lost, and the wait would time out.
        EventBus.getDefault().register(replies);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The sign-up screen opens a visitor's session, whose token signs the registration.
        EventBus.getDefault().post(new AuthAnonymousRequestEvent());
        TestBackend.await(() -> !replies.sessions.isEmpty());
        // Only the first session reply's token is used.
        ApiClient.getInstance().setAuthToken(replies.sessions.get(0).getToken());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(replies);
        server.close();
    }

    @Test
    public void joiningRegistersTheMemberWhoCanThenLogIn() throws Exception {
        fillSteps("new.member@example.com", "secret12");

        TestBackend.await(() -> !replies.registrations.isEmpty());
        assertTrue(replies.registrations.get(0).isSuccessful());
        Accounts.Account account = server.accounts().byEmail("new.member@example.com");
        assertEquals("newmember", account.handle);
        // selectOption(1) on the first step gives a female member seeking males.
        assertEquals("Female", account.gender);
        assertEquals("Male", account.seekGender);
        assertEquals("10001", account.postalCode);
        // The birth date comes out as 1/1/1990: the picked year, with month and day left at their
        // defaults.
        assertEquals("1/1/1990", account.birthDate);
        // openSession returning a token shows the stored password is the one typed on the password
        // step.
        assertNotNull(server.accounts().openSession("new.member@example.com", "secret12"));

        // The activity finishes and starts NewOnboardingActivity only after the reply, hence the
        // wait.
        TestBackend.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewOnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEmailTheServerHoldsIsRefused() throws Exception {
        server.accounts().create("taken@example.com", "other123", "someone");

        fillSteps("taken@example.com", "secret12");

        TestBackend.await(() -> !replies.registrations.isEmpty());
        RegisterResponseEvent reply = replies.registrations.get(0);
        assertFalse(reply.isSuccessful());
        // Checks only that the message mentions "email", not its full wording.
        assertTrue(reply.getErrorMessage().contains("email"));
        assertNull(server.accounts().byHandle("newmember"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStepLeftEmptyCannotGoOn() {
        // For each of the three steps, empty text leaves next disabled; only the username step is
        // also shown turning on from text alone, because fillSteps gives the other two a gender
        // option or a year as well.
        GenderViewModel postalCode = new GenderViewModel(activity);
        type(postalCode.getTextWatcher(), "");
        assertFalse(postalCode.getNextEnabled().get());

        BirthdayViewModel password = new BirthdayViewModel(activity);
        type(password.getTextWatcher(), "");
        assertFalse(password.getNextEnabled().get());

        RegistrationViewModel username = new RegistrationViewModel(activity);
        type(username.getTextWatcher(), "");
        assertFalse(username.getNextEnabled().get());
        type(username.getTextWatcher(), "newmember");
        assertTrue(username.getNextEnabled().get());
    }

    /**
     * The username step comes last because its save sends the registration, which carries the
     * values the earlier saves wrote to the profile.
     */
    private void fillSteps(String email, String passwordText) {
        GenderViewModel postalCode = new GenderViewModel(activity);
        postalCode.selectOption(1);
        type(postalCode.getTextWatcher(), "10001");
        assertTrue(postalCode.getNextEnabled().get());
        postalCode.save();

        // What the email step keeps (its screen comes with the sign-up screen).
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
            // The email is written straight into the profile inside its own transaction.
            realm.beginTransaction();
            profile.setEmail(email);
            realm.commitTransaction();
        }

        BirthdayViewModel password = new BirthdayViewModel(activity);
        type(password.getTextWatcher(), passwordText);
        // setYear takes an index into getYears, found by the year's text.
        password.setYear(java.util.Arrays.asList(password.getYears()).indexOf("1990"));
        assertFalse(password.isDefault());
        assertTrue(password.getNextEnabled().get());
        password.save();

        RegistrationViewModel username = new RegistrationViewModel(activity);
        // Registered before save so the view model gets the registration reply and can finish the
        // activity.
        username.registerEventBus();
        type(username.getTextWatcher(), "newmember");
        username.save();
    }

    private static void type(android.text.TextWatcher watcher, String text) {
        // Only afterTextChanged is called, as if the whole text had been typed at once.
        watcher.afterTextChanged(new SpannableStringBuilder(text));
    }
}
