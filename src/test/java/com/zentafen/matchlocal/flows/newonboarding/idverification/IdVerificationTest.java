/*
 * Opens the wizard straight on its ID page by saving that page number in the Realm onboarding
 * profile before NewOnboardingActivity is built from the intent sign-up would start. A signed-in
 * server account and a matching local session are set up first, and earlier tests' survey and
 * profile state is cleared. Each test taps upload and answers the gallery request with a yellow
 * PNG written to the cache directory. It then either submits the photo and checks the server's ID
 * photo count, the pager and the profile photos, or recreates the activity and checks that the
 * photo is still shown.
 */
package com.zentafen.matchlocal.flows.newonboarding.idverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The wizard's ID-verification page (the main site's variant 3): the photo of an ID card picked and
 * submitted goes to the server's verification, not to the member's photos, and the wizard moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class IdVerificationTest {

    /**
     * setUp saves this as the page to resume on and checks that the adapter's fragment at this
     * index is IdVerificationFragment2, so a change in the page list fails there first.
     */
    private static final int ID_PAGE = 11; // after the photos page and the photo guide

    private BackendServer server;
    private Accounts.Account member;
    /**
     * Kept so that a test can recreate the activity the way a screen turn does.
     */
    private ActivityController<NewOnboardingActivity> controller;
    private NewOnboardingActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        // The server session's token is given to the shared ApiClient, so the wizard's requests
        // are made as this account.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // The local session is built from JSON around the new account's id: female, seeking male,
        // site 1, country code "1".
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        // Survey, answers and saved page left by an earlier test are wiped before this test's page
        // number is written.
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            // getOrCreateProfile returns a profile that Realm manages, so the page number can only
            // be set inside a transaction. The Realm is closed before the wizard reads it.
            realm.beginTransaction();
            saved.setCurrentPageNumber(ID_PAGE);
            realm.commitTransaction();
        }
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        // openOnboardingActivity is called from a bare AppCompatActivity. The intent it started is
        // taken from Robolectric's record and used to build the wizard, so the wizard gets the
        // extras sign-up passes.
        controller = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity())
                .setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.view_pager);
        // The pager count is checked first in the same condition, so currentPage is not called on
        // an empty pager before the survey has loaded.
        TestBackend.await(() -> pager.getAdapter().getCount() > 0 && currentPage().findViewById(R.id.upload_photo_button) != null);
        assertTrue(((OnboardingPagerAdapter) pager.getAdapter()).getItem(ID_PAGE) instanceof IdVerificationFragment2);
        // Frames are drawn so the page's views are laid out before the tests tap them.
        TestBackend.drawFrames(activity);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theIdPhotoSubmittedGoesToVerificationAndTheWizardMovesOn() throws Exception {
        TestBackend.tap(currentPage().findViewById(R.id.upload_photo_button));
        pick(idPhoto());
        // The submit button is awaited after the pick and before it is tapped, which lets the page
        // finish handling the chosen file.
        TestBackend.await(() -> currentPage().findViewById(R.id.submit_photo_button) != null);

        TestBackend.tap(currentPage().findViewById(R.id.submit_photo_button));

        // The photo adds to the account's ID photos on the server, the pager moves one page on,
        // and the profile's own photos stay at 0.
        TestBackend.await(() -> server.onbphotos().idPhotoCount(member.userId) == 1);
        TestBackend.await(() -> pager.getCurrentItem() == ID_PAGE + 1);
        assertEquals(0, server.profiles().of(member.userId).photos.size()); // never shown to others
    }

    @Test
    public void theIdPhotoPickedStaysShownWhenTheScreenTurns() throws Exception {
        TestBackend.tap(currentPage().findViewById(R.id.upload_photo_button));
        pick(idPhoto());
        TestBackend.await(() -> currentPage().findViewById(R.id.submit_photo_button) != null);

        // recreate builds a new activity from saved state. The activity field is updated, but
        // pager still holds the old activity's view, so the photo is looked up on the new activity
        // directly.
        activity = controller.recreate().get();
        // Lets the restored page run its queued main-thread work before the check.
        ShadowLooper.idleMainLooper();
        ImageView photo = activity.findViewById(R.id.photo);
        // isShown checks that the view and its parents are visible, and a non-null drawable shows
        // that the picked image was set again after the turn.
        assertTrue(photo.isShown() && photo.getDrawable() != null);
    }

    /** Answers the gallery the page opened with the file. */
    private void pick(File file) {
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The page must ask with ACTION_PICK. The reply carries a file URI for the photo, as a
        // gallery's reply would.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }


    private View currentPage() {
        // requireView throws IllegalStateException if the current fragment has no view yet.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
    }

    private static File idPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 60 by 40 bitmap filled with yellow is saved as a PNG named id.png in the cache
        // directory. The quality of 100 is ignored because PNG is lossless, and each call
        // overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File file = new File(context.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
