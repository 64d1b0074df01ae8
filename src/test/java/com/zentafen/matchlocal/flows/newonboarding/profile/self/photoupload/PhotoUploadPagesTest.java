/*
 * Robolectric tests that run the wizard's photo pages against the test backend. Each test opens
 * one page over the wizard with openPage and taps the photo slot. pickAndCrop then answers the
 * gallery and crop requests, which the page must have started in that order. The test taps upload
 * and waits until the backend's profile holds the expected number of photos. write makes the small
 * solid-colour PNG files given in the gallery and crop results. The service field exists so that
 * the upload service the grid test starts by hand is destroyed after each test.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingWizardFixture;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.services.PhotoUploadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The wizard's older photo pages (no route leads to them: each test shows one on top of the
 * wizard): a photo picked and cropped is uploaded to the member's profile and the wizard moves on;
 * the multi-photo page then takes more photos into its grid and hands them to the upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadPagesTest extends OnboardingWizardFixture {

    /**
     * Only the grid test sets this, when it builds the upload service itself; in the other tests
     * it stays null, which is why stopService checks it.
     */
    private ServiceController<PhotoUploadService> service;

    @After
    public void stopService() {
        if (service != null) {
            // Ends the hand-started service's life cycle once the test is done.
            service.destroy();
        }
    }

    /** Answers the gallery the page opened with the file, then the cropper with its square crop. */
    private void pickAndCrop(File file) throws Exception {
        // The photo slot must be tapped first; otherwise no gallery request has been started and
        // there is nothing to answer.
        ShadowActivity shadow = shadowOf(wizard.get());
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        // The gallery result carries the picked file's URI as its data, as a real gallery pick
        // does.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The page chose the crop's output location in EXTRA_OUTPUT, so the blue square is written
        // to that path before the result comes back.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(output.getPath()), Color.BLUE);
        // The crop result hands the same output URI back to the page.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    @Test
    public void thePrimaryPhotoPickedAndCroppedIsUploadedAndTheWizardMovesOn() throws Exception {
        View page = openPage(() -> PhotoUploadFragment.newInstance(3));
        TestBackend.tap(page.findViewById(R.id.profile_photo));
        // The picked file is green and the crop is blue, so the two images differ.
        pickAndCrop(write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png"), Color.GREEN));
        // Once a crop has come back, the placeholder over the photo slot is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.profilePlaceHolder).getVisibility());
        ShadowLooper.idleMainLooper(); // the buttons take one click at a time

        TestBackend.tap(page.findViewById(R.id.upload_photo));

        // The test waits on the backend, not the UI: one stored photo shows the upload reached the
        // server.
        TestBackend.await(() -> server.profiles().of(member.userId).photos.size() == 1);
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        // The wizard's local Realm profile must also mark the primary photo as uploaded;
        // try-with-resources closes the Realm instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(OnboardingProfileRepository.getOrCreateProfile(realm).isPrimaryPhotoUploaded());
        }
    }

    @Test
    public void aPhotoPickedIsStillUploadedAfterThePageIsShownAgain() throws Exception {
        // The page is looked up in the fragment manager rather than kept as the returned view,
        // because its view is replaced below.
        openPage(MultiPhotoUploadFragment::new);
        FragmentManager pages = wizard.get().getSupportFragmentManager();
        Fragment shown = pages.findFragmentById(android.R.id.content);
        TestBackend.tap(shown.requireView().findViewById(R.id.profile_photo));
        pickAndCrop(write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png"), Color.GREEN));
        // the page's view is made anew (as on a return from the back stack) before the upload
        pages.beginTransaction().detach(shown).commitNow();
        // Detach followed by attach, each with commitNow, destroys and rebuilds the fragment's
        // view at once but keeps the fragment, so the picked photo has to be held by the fragment
        // and not by the old view.
        pages.beginTransaction().attach(shown).commitNow();
        ShadowLooper.idleMainLooper();

        // requireView now returns the rebuilt view; the old view's button is no longer part of the
        // page.
        TestBackend.tap(shown.requireView().findViewById(R.id.upload_photo));

        TestBackend.await(() -> server.profiles().of(member.userId).photos.size() == 1);
    }

    @Test
    public void afterThePrimaryPhotoTheGridTakesMorePhotosAndTheServiceUploadsThem() throws Exception {
        // Registers Picasso's content provider, which gives Picasso its context, before the grid
        // loads images through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        View page = openPage(MultiPhotoUploadFragment::new);
        TestBackend.tap(page.findViewById(R.id.profile_photo));
        pickAndCrop(write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png"), Color.GREEN));
        ShadowLooper.idleMainLooper(); // the buttons take one click at a time
        TestBackend.tap(page.findViewById(R.id.upload_photo));
        // On this page a successful primary upload reveals the more-photos grid.
        TestBackend.await(() -> page.findViewById(R.id.more_photos_grid).getVisibility() == View.VISIBLE);
        assertEquals(0, pager.getCurrentItem()); // this page shows its grid instead of moving on

        // the batch editor hands its photos back as a sticky event, read as the page resumes
        PhotoItem more = new PhotoItem();
        more.setUri(Uri.fromFile(write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "hike.png"), Color.RED)));
        EventBus.getDefault().postSticky(new BatchUploadsEvent(new BatchPhotoUploads(Collections.singletonList(more)), false));
        wizard.pause().resume();
        // The first grid slot now shows the added photo, and its add icon is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_add_1).getVisibility());

        ShadowLooper.idleMainLooper();
        TestBackend.tap(page.findViewById(R.id.upload_photo));
        // This second upload tap moves the wizard on at once and hands the grid's photos to the
        // upload service.
        assertEquals(1, pager.getCurrentItem());
        // Robolectric records startService calls instead of running the service, so the recorded
        // intent is fetched and checked to target PhotoUploadService.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PhotoUploadService.class.getName(), upload.getComponent().getClassName());
        // The service is then run by hand with that intent; startCommand(0, 1) passes flags 0 and
        // start id 1.
        service = Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
        // Two photos: the primary from the first upload plus the grid's one.
        TestBackend.await(() -> server.profiles().of(member.userId).photos.size() == 2);
    }

    private static File write(File file, int color) throws Exception {
        // A 40 by 40 bitmap filled with one colour and saved as PNG; the quality of 100 has no
        // effect because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The parent directory is created first in case it does not exist yet, so the output
        // stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
