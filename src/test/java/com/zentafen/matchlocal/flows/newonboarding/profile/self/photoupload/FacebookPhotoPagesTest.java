/*
 * Tests the Facebook-enabled photo pages shown over the wizard by acting out each outside activity
 * the page starts. The test waits for the page to start an activity for result, reads that intent,
 * writes any image file the page expects, and feeds back a result. The first test runs through the
 * albums screen, the image load, the cropper and the upload, then checks that the backend got one
 * photo, the pager moved on and the source was recorded as facebook. The others check the source
 * dialog's order and its gallery intent, and that several album photos picked after the primary
 * one go to the batch editor.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookAccountStandIn;
import com.soundcloud.android.crop.CropImageActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingWizardFixture;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.server.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wizard's Facebook photo pages (no route leads to them: each test shows one on top of the
 * wizard): the member signs in to Facebook (the stand-in's device account), picks from the albums
 * screen, and the photo goes the way of a photo from the device, tagged as from Facebook.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookPhotoPagesTest extends OnboardingWizardFixture {

    /**
     * Sets the device account with id 5150, the value albumsOpened expects in the userId extra,
     * and sets up Picasso's content provider so Picasso has an application context under
     * Robolectric.
     */
    @Before
    public void facebookAccountOnTheDevice() throws Exception {
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "5150").put("name", "Eve"));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void signOutOfFacebook() {
        // Clears the device account so it does not carry into the next test.
        FacebookAccountStandIn.reset();
    }

    /** Waits until the page has started the activity (the albums, the cropper), and takes its intent. */
    private ShadowActivity.IntentForResult awaitStarted(Class<?> activity) throws Exception {
        // Polling only peeks, and requires the next started intent itself to name the class; the
        // null check keeps an implicit intent at the front of the queue from throwing inside the
        // wait. The intent is taken off the queue only once it matches.
        ShadowActivity shadow = shadowOf(wizard.get());
        TestBackend.await(() -> shadow.peekNextStartedActivityForResult() != null
                && shadow.peekNextStartedActivityForResult().intent.getComponent() != null
                && activity.getName().equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadow.getNextStartedActivityForResult();
    }

    /**
     * Takes the albums intent and checks that it carries the device account's id as userId.
     */
    private ShadowActivity.IntentForResult albumsOpened() throws Exception {
        ShadowActivity.IntentForResult albums = awaitStarted(FacebookPhotoAlbumsActivity.class);
        assertEquals("5150", albums.intent.getStringExtra("userId"));
        return albums;
    }

    @Test
    public void theFacebookPhotoPickedIsCroppedAndUploadedAndTheWizardMovesOn() throws Exception {
        File lake = write("lake.png", Color.GREEN);
        // The page is held in a local, not made inside the supplier, so the test can later reach
        // its photoTarget and photoHelper.
        FacebookPhotoUploadFragment page = FacebookPhotoUploadFragment.newInstance(3);
        openPage(() -> page);
        TestBackend.tap(page.requireView().findViewById(R.id.facebook_button));

        ShadowActivity shadow = shadowOf(wizard.get());
        // Answers the albums screen with the file URI of the green image as photoUrl.
        shadow.receiveResult(albumsOpened().intent, Activity.RESULT_OK, new Intent().putExtra("photoUrl", Uri.fromFile(lake).toString()));
        // Picasso's load of the photo does not come back under Robolectric: the test hands the
        // page's target the loaded photo as Picasso would.
        page.photoTarget.onBitmapLoaded(BitmapFactory.decodeFile(lake.getPath()), Picasso.LoadedFrom.DISK);
        ShadowActivity.IntentForResult crop = awaitStarted(CropImageActivity.class);
        // The cropper's intent names the output URI for the crop result, and the test writes a
        // blue image there itself before reporting success.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeTo(new File(output.getPath()), Color.BLUE);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        ShadowLooper.idleMainLooper(); // the buttons take one click at a time
        TestBackend.tap(page.requireView().findViewById(R.id.upload_photo));

        TestBackend.await(() -> server.profiles().of(member.userId).photos.size() == 1);
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        // The source is read from the page's helper once the upload and the page change have been
        // seen.
        assertEquals("facebook", page.photoHelper.getSource());
    }

    @Test
    public void theSourceListPutsFacebookFirstAndItsOtherEntriesKeepTheirSources() throws Exception {
        // A camera is registered before the page opens, and the source list is then expected to
        // hold three entries with Facebook first.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        View page = openPage(() -> FacebookPhotoUploadFragment.newInstance(3));
        TestBackend.tap(page.findViewById(R.id.profile_photo));

        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.uploadList);
        assertEquals(3, sources.getAdapter().getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.FACEBOOK), sources.getAdapter().getItem(0));
        // Clicks position 2, the last of the three, which is expected to start a gallery pick.
        sources.performItemClick(null, 2, 2);

        Intent gallery = shadowOf(wizard.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction()); // no app here answers ACTION_PICK
        assertEquals("image/*", gallery.getType());
    }

    @Test
    public void afterThePrimaryPhotoTheFacebookPhotosPickedGoToTheBatchEditor() throws Exception {
        // This page is built with its no-argument constructor instead of newInstance.
        View page = openPage(FacebookMultiPhotoUploadFragment::new);
        TestBackend.tap(page.findViewById(R.id.profile_photo));
        ShadowActivity shadow = shadowOf(wizard.get());
        // The primary photo takes the device route: a gallery result, then the cropper, with the
        // cropped file written at the cropper's output URI. The intent is taken without awaiting,
        // so the tap is expected to have started it already.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(write("lake.png", Color.GREEN))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeTo(new File(output.getPath()), Color.BLUE);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        ShadowLooper.idleMainLooper();
        TestBackend.tap(page.findViewById(R.id.upload_photo));
        // The grid for more photos is expected to show once the primary upload completes.
        TestBackend.await(() -> page.findViewById(R.id.more_photos_grid).getVisibility() == View.VISIBLE);

        // A camera is registered before the add slot is tapped, so the source list has Facebook at
        // position 0, as in the earlier test.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        TestBackend.tap(page.findViewById(R.id.img_add_1));
        ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.uploadList).performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult albums = albumsOpened();
        assertEquals(12, albums.intent.getIntExtra("max_photos_key", 0));
        assertFalse(albums.intent.hasExtra("override_multi"));
        // A result with fb_photo_multi set to 1 and a list of two photos marks a multi-photo pick;
        // only the photos' source URLs are set.
        shadow.receiveResult(albums.intent, Activity.RESULT_OK, new Intent().putExtra("fb_photo_multi", 1)
                .putExtra("fb_photo_list", new ArrayList<>(Arrays.asList(photo("https://example.com/a.jpg"), photo("https://example.com/b.jpg")))));

        // A multi-photo result leads to the batch editor instead of the cropper that the single
        // photo went through.
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(BatchPhotoUploadEditorActivity.class.getName(), editor.getComponent().getClassName());
        List<PhotoItem> photos = editor.getParcelableArrayListExtra("KEY_PHOTO_DATA_LIST");
        assertEquals(2, photos.size());
        // The list keeps its order: the second photo picked is the second item, tagged as
        // facebook.
        assertEquals("https://example.com/b.jpg", photos.get(1).getUri().toString());
        assertEquals("facebook", photos.get(1).getSource());
    }

    /**
     * Builds a Facebook photo with only its source URL set, the one field the editor's items are
     * checked against.
     */
    private static Photo photo(String source) {
        Photo photo = new Photo();
        photo.setSource(source);
        return photo;
    }

    /**
     * Writes into the application's cache directory.
     */
    private static File write(String name, int color) throws Exception {
        return writeTo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color);
    }

    private static File writeTo(File file, int color) throws Exception {
        // Draws a 40 by 40 single-colour bitmap; in these tests green marks a picked image and
        // blue a cropped one.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // mkdirs creates the parent directory of a path that may not exist yet, such as the
        // cropper's output location.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
