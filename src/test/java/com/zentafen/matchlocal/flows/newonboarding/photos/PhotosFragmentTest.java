/*
 * Opens the wizard on its photos page and drives the upload with a real ImagePickerActivity in
 * between. The page's request is handed to the picker, the picker's gallery request is answered
 * with ClipData of PNG files, and the picker's result is passed back to the wizard. setUp creates
 * the signed-in account and the session and saves the page to resume on. Each test then grants or
 * withholds the storage permission before open() builds the wizard. The checks read the server's
 * profile photos, the page's photos container, the latest toast and the pager.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gun0912.tedpicker.ImagePickerActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The wizard's photos page: photos picked from the gallery are uploaded to the member's profile and
 * shown on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosFragmentTest {

    /**
     * open() asserts that the fragment at the resumed index is a PhotosFragment, so this number
     * must match the page list.
     */
    private static final int PHOTOS_PAGE = 9; // after the interests, before the photo guide

    private BackendServer server;
    private Accounts.Account member;
    private NewOnboardingActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("eve@example.com", "secret12", "eve");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId
                + "\",\"gender\":\"Female\",\"seekGender\":\"Male\",\"siteId\":1,\"countryCode\":\"1\"}", CurrentUser.class));
        SeekHeightRepository.clearAll();
        OnboardingProfileRepository.clearProfile();
        // The page number is written inside a transaction on the Realm-managed profile, and the
        // Realm is closed before any test opens the wizard.
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile saved = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            saved.setCurrentPageNumber(PHOTOS_PAGE);
            realm.commitTransaction();
        }
    }

    @After
    public void tearDown() {
        // Sticky events outlive a test on the default bus, so they are removed before the next
        // test's wizard could receive one.
        EventBus.getDefault().removeAllStickyEvents();
        server.close();
    }

    @Test
    public void photosPickedOnThePhotosPageAreUploadedToTheProfile() throws Exception {
        // Granted before open(), so the tap goes straight to the picker and not to the permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        TestBackend.tap(currentPage().findViewById(R.id.upload_photo));

        // Two photos of different colours, so the two files differ in content.
        pick(photo("lake.jpg", Color.BLUE), photo("hike.jpg", Color.GREEN));

        // The server's profile must get both photos, and then the page must show two children in
        // its container. The container is fetched once and then polled.
        TestBackend.await(() -> server.profiles().of(member.userId).photos.size() == 2);
        ViewGroup shown = currentPage().findViewById(R.id.photos_container);
        TestBackend.await(() -> shown.getChildCount() == 2);
        // Continue moves the pager on to page 10.
        TestBackend.tap(currentPage().findViewById(R.id.continue_button));
        TestBackend.await(() -> pager.getCurrentItem() == PHOTOS_PAGE + 1);
    }

    @Test
    public void theGalleryOpensOnceTheStoragePermissionIsGranted() throws Exception {
        // No permission is granted here, so the tap has to ask for it first.
        open();
        TestBackend.tap(currentPage().findViewById(R.id.upload_photo));
        assertEquals(PhotosFragment.REQUEST_STORAGE_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().requestCode); // the permission is asked first

        // The permission is granted on the application shadow, and then the result callback is
        // called on the activity by hand, as the system would call it after the user agreed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(PhotosFragment.REQUEST_STORAGE_PERMISSION,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestBackend.await(() -> true);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The next request started is the picker activity, which is matched by its component's
        // class name.
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    @Test
    public void aPhotoAlreadyInTheProfileIsRefusedAndNotShownTwice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // Both views are taken from the page once and reused for the two rounds.
        View upload = currentPage().findViewById(R.id.upload_photo);
        ViewGroup shown = currentPage().findViewById(R.id.photos_container);
        TestBackend.tap(upload);
        pick(photo("lake.jpg", Color.BLUE));
        TestBackend.await(() -> shown.getChildCount() == 1);

        TestBackend.tap(upload);
        // This file has the same colour, size and encoding as the first, so its bytes match and
        // only its name differs. The page must still refuse it.
        pick(photo("lake-again.jpg", Color.BLUE));

        // The refusal is reported as the latest toast, with the text of
        // myprofile_upload_duplicate.
        TestBackend.await(() -> activity.getString(R.string.myprofile_upload_duplicate).equals(ShadowToast.getTextOfLatestToast()));
        // Neither the server nor the page gains a second photo.
        assertEquals(1, server.profiles().of(member.userId).photos.size());
        assertEquals(1, shown.getChildCount());
    }

    private void open() throws Exception {
        AppCompatActivity signUp = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // openOnboardingActivity is called from a bare AppCompatActivity. The intent it started is
        // then used to build the wizard, so the wizard gets the extras that sign-up passes.
        ProfilePhotoStorage.openOnboardingActivity(signUp);
        activity = Robolectric.buildActivity(NewOnboardingActivity.class, shadowOf(signUp).getNextStartedActivity())
                .setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // The pager has no pages until the survey reply arrives.
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
        assertTrue(((OnboardingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof PhotosFragment);
        // Frames are drawn so the page's buttons are laid out before they are tapped.
        TestBackend.drawFrames(activity);
    }


    /** Answers the gallery picker the page opened with the files, as the picker does. */
    private void pick(File... files) {
        // This is the request the wizard's page started. Its intent is used to build the picker.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, opened.intent).setup().get();
        // The picker in turn asks a gallery for images, and that request is answered below.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The ClipData starts from the first file, so at least one file is needed. Each further
        // file is added as an item, the form a multi-select gallery result takes.
        android.content.ClipData chosen = android.content.ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            chosen.addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(chosen);
        // The picker receives the gallery's answer first, so its own handling of that answer runs.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        // Whatever result the picker set is passed back to the wizard activity as the answer to
        // the page's request.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private View currentPage() {
        // requireView throws IllegalStateException if the current fragment has no view yet.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
    }

    private static File photo(String name, int color) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each photo is a 40 by 40 bitmap of one colour, saved as a PNG under the given name in
        // the cache directory, even when the name ends in .jpg.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
