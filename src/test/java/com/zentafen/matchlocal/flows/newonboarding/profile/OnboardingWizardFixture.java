package com.zentafen.matchlocal.flows.newonboarding.profile;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * For tests of the older wizard pages (no route leads to them): a member signed in on the backend
 * stand-in with an empty onboarding profile, and the wizard opened as sign-up opens it, with one
 * page shown on top of it.
 */
public abstract class OnboardingWizardFixture {

    protected BackendServer server;
    protected Accounts.Account member;
    protected ActivityController<NewOnboardingActivity> wizard;
    protected ViewPager pager;

    @Before
    public void signInWithAnEmptyOnboardingProfile() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
    }

    @After
    public void closeWizardAndServer() {
        if (wizard != null) {
            wizard.pause().stop();
        }
        server.close();
    }

    /** Opens the wizard from sign-up and waits until it holds the survey. */
    protected void openWizard() throws Exception {
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        wizard = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        pager = wizard.get().findViewById(R.id.view_pager);
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
    }

    /**
     * Opens the wizard and shows the page on top of it, laid out in the window; the page is made once the
     * wizard holds the survey.
     */
    protected View openPage(Supplier<Fragment> newPage) throws Exception {
        openWizard();
        Fragment page = newPage.get();
        wizard.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return page.requireView();
    }
}
