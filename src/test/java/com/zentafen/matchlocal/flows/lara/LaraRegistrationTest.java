package com.zentafen.matchlocal.flows.lara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.settings.MatchPrivacyPolicyActivity;
import com.zentafen.matchlocal.flows.settings.MatchTermsOfUseActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * The seven-step registration in its host, step by step against the backend stand-in: the account
 * it registers is the kind the main sign-up makes, can log in, and the host moves on to onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class LaraRegistrationTest {

    private BackendServer server;
    private AppCompatActivity activity;
    private NavHostFragment host;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        activity = Robolectric.buildActivity(LaraRegistrationActivity.class).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.laraNavHostFragment);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theStepsRegisterAMemberWhoCanLogIn() throws Exception {
        click(R.id.femaleBtn);
        assertStep(R.id.lara2GenderSeek);
        click(R.id.maleBtn);
        assertStep(R.id.lara3Birthday);

        enter("01011990");
        assertStep(R.id.lara4Zip);

        // The zip is looked up on the server; the region found is taken.
        ((TextView) step().findViewById(R.id.searchView)).setText("10001");
        TestBackend.await(() -> step().findViewById(R.id.button).isEnabled());
        click(R.id.button);
        assertStep(R.id.lara5Name);

        enter("Ana");
        assertStep(R.id.lara6Email);

        // The e-mail step's own check answers on the step.
        enter("ana@example");
        assertEquals(View.VISIBLE, step().findViewById(R.id.error).getVisibility());
        assertEquals(activity.getString(R.string.lara_registration_step_6_error_invalid),
                ((TextView) step().findViewById(R.id.error)).getText().toString());
        assertStep(R.id.lara6Email);

        enter("ana@example.com");
        assertStep(R.id.lara7Password);

        // The password step's own check answers on the step.
        enter("abc");
        assertEquals(activity.getString(R.string.lara_registration_step_7_error),
                ((TextView) step().findViewById(R.id.error)).getText().toString());
        assertStep(R.id.lara7Password);

        enter("secret12");
        // Registered, the step animates out and the host moves on.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
        assertEquals(NewOnboardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Accounts.Account account = server.accounts().byEmail("ana@example.com");
        assertEquals("Ana", account.firstName);
        assertEquals("Female", account.gender);
        assertEquals("Male", account.seekGender);
        assertEquals("01/01/1990", account.birthDate);
        assertEquals("10001", account.postalCode);
        assertNotNull(server.accounts().openSession("ana@example.com", "secret12"));
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefusedOnTheLastStep() throws Exception {
        server.accounts().create("ana@example.com", "other123", "ana");
        toTheEmailStep();
        enter("ana@example.com");
        assertStep(R.id.lara7Password);

        enter("secret12");

        // the server's refusal is shown on the step, and the member stays on it
        TestBackend.await(() -> "An account already exists for this email address.".equals(
                ((TextView) step().findViewById(R.id.error)).getText().toString()));
        assertStep(R.id.lara7Password);
        assertFalse(activity.isFinishing());
        assertNull(server.accounts().openSession("ana@example.com", "secret12"));
    }

    @Test
    public void theEmailStepLinksTheTermsAndThePrivacyPolicy() throws Exception {
        toTheEmailStep();
        TextView information = step().findViewById(R.id.informationTextView);
        Spanned text = (Spanned) information.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(information);
        assertEquals(MatchTermsOfUseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(information);
        assertEquals(MatchPrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The birthday step counts whole years by month and day: a member a day short of 18 stays on
     * it, one who turns 18 today goes on (by day of the year, one born in a leap year after
     * February was a day short on her birthday in a common year, and the other way round).
     */
    @Test
    public void aMemberWhoTurnsEighteenTodayIsOldEnough() throws Exception {
        click(R.id.femaleBtn);
        click(R.id.maleBtn);
        SimpleDateFormat digits = new SimpleDateFormat("MMddyyyy", Locale.US);
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -18);
        born.add(Calendar.DAY_OF_MONTH, 1);
        enter(digits.format(born.getTime()));
        assertStep(R.id.lara3Birthday);

        born.add(Calendar.DAY_OF_MONTH, -1);
        enter(digits.format(born.getTime()));
        assertStep(R.id.lara4Zip);
    }

    /** Steps 1 to 5 answered: a woman seeking a man, born 1 January 1990, zip 10001, named Ana. */
    private void toTheEmailStep() throws Exception {
        click(R.id.femaleBtn);
        click(R.id.maleBtn);
        enter("01011990");
        ((TextView) step().findViewById(R.id.searchView)).setText("10001");
        TestBackend.await(() -> step().findViewById(R.id.button).isEnabled());
        click(R.id.button);
        enter("Ana");
        assertStep(R.id.lara6Email);
    }

    private View step() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    private void enter(String text) {
        ((TextView) step().findViewById(R.id.searchView)).setText(text);
        click(R.id.button);
    }

    private void click(int id) {
        assertTrue(step().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void assertStep(int destination) {
        assertEquals(destination, host.getNavController().getCurrentDestination().getId());
    }
}
