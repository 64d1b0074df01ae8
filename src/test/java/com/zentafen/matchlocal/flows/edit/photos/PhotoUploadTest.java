/*
 * Runs the grid together with the real photo editor under Robolectric, handing intents and results
 * between them by hand: the grid's started intent builds the editor, and the editor's result code
 * and intent return through receiveResult. Gallery and camera answers are faked the same way,
 * using real JPEG files written by picture or written where the camera was told to write. Outcomes
 * are checked against the server's photo list and the grid's captions. The last test walks the
 * profile page, the grid and a permission request through Android's lifecycle order.
 */
package com.zentafen.matchlocal.flows.edit.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoData;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Upload from the photo grid: add, pick from the gallery, the editor (crop step, then caption),
 * and the photo with its caption is stored by the server and shown in the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private BackendServer server;
    /**
     * Controllers kept so tearDown can end whichever activities a test built; a test that ends one
     * itself sets its field to null.
     */
    private ActivityController<ManagePhotosActivity> grid;
    private ActivityController<EditPhotoActivity> editor;

    @After
    public void tearDown() {
        // The editor is ended before the grid that started it.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        if (grid != null) {
            grid.pause().stop().destroy();
        }
        // Sticky events stay on the default EventBus across tests, so all of them are removed
        // here.
        EventBus.getDefault().removeAllStickyEvents();
        server.close();
    }

    /**
     * Same sign-in as the grid tests: session token on the shared ApiClient, a cached CurrentUser
     * holding only userId, then the seeded photo list.
     */
    private Accounts.Account signIn(String... photoIds) throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\"}", CurrentUser.class));
        server.profiles().of(anna.userId).photos.addAll(Arrays.asList(photoIds));
        return anna;
    }

    private static List<String> shownCaptions(ManagePhotosActivity activity) {
        RecyclerView photos = activity.findViewById(R.id.photosRecyclerView);
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < photos.getChildCount(); i++) {
            View slot = photos.getChildAt(i);
            if (slot.findViewById(R.id.deletePhotoButton).getVisibility() == View.VISIBLE) {
                captions.add(((TextView) slot.findViewById(R.id.photoCaptionTextView)).getText().toString());
            }
        }
        return captions;
    }

    private static File picture() throws Exception {
        // Default size is a small landscape picture, 60 by 40.
        return picture(60, 40);
    }

    private static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap compressed at quality 90, so the file decodes as a real JPEG for
            // the editor and the upload.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Add, Gallery, the picked file back; the editor the grid then opens. */
    private Intent pickFromGallery(ManagePhotosActivity activity, File picture) {
        // Granting storage read access up front lets choosing the gallery proceed without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.addPhotoImageView).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the gallery; the GET_CONTENT check below confirms it.
        shadowOf(chooser.getListView()).performItemClick(1);
        // Runs the pending main-looper work of the click before the started intents are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        ShadowActivity shadow = shadowOf(activity);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivers the picked file as the result's data uri, as a gallery would.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The grid answers the pick by starting the editor, whose intent is returned for the
        // caller to build it.
        Intent opened = shadow.getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(EditPhotoActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void photoPickedFromTheGalleryAndCaptionedIsStoredByTheServerAndShownInTheGrid() throws Exception {
        Accounts.Account anna = signIn("photo-a");
        grid = Robolectric.buildActivity(ManagePhotosActivity.class, new Intent()).setup();
        ManagePhotosActivity activity = grid.get();
        TestBackend.await(() -> shownCaptions(activity).size() == 1);

        Intent opened = pickFromGallery(activity, picture());
        editor = Robolectric.buildActivity(EditPhotoActivity.class, opened).setup();
        EditPhotoActivity edit = editor.get();
        View cta = edit.findViewById(R.id.ctaButton);
        // The CTA stays disabled until the editor is ready, so the first click waits for it.
        TestBackend.await(cta::isEnabled);

        cta.performClick(); // crop step done: the caption step
        edit.findViewById(R.id.modifyCaptionButton).performClick();
        EditText caption = edit.findViewById(R.id.captionEditText);
        // Typed with spaces around it; the grid later shows plain Hiking, so the caption is
        // trimmed on the way.
        caption.setText("  Hiking ");
        // The IME DONE action ends caption entry, as the keyboard would, before the final CTA
        // click.
        caption.onEditorAction(EditorInfo.IME_ACTION_DONE);
        cta.performClick();

        assertEquals(true, edit.isFinishing());
        // Robolectric does not route results between separately built activities, so the editor's
        // result is handed to the grid here.
        shadowOf(activity).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        List<String> photos = server.profiles().of(anna.userId).photos;
        // The new photo joins photo-a on the server, and the grid shows it after photo-a's empty
        // caption.
        TestBackend.await(() -> photos.size() == 2);
        TestBackend.await(() -> shownCaptions(activity).equals(Arrays.asList("", "Hiking")));
    }

    @Test
    public void backFromTheCropStepUploadsNothing() throws Exception {
        Accounts.Account anna = signIn("photo-a");
        grid = Robolectric.buildActivity(ManagePhotosActivity.class, new Intent()).setup();
        ManagePhotosActivity activity = grid.get();
        TestBackend.await(() -> shownCaptions(activity).size() == 1);

        Intent opened = pickFromGallery(activity, picture());
        editor = Robolectric.buildActivity(EditPhotoActivity.class, opened).setup();
        EditPhotoActivity edit = editor.get();
        // Back on the crop step ends the editor with RESULT_CANCELED and no photo.
        edit.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        shadowOf(activity).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // An upload that should not happen cannot be awaited, so a short pause and an idle give
        // any stray one the chance to show before the checks.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("photo-a"), server.profiles().of(anna.userId).photos);
        assertEquals(Collections.singletonList(""), shownCaptions(activity));
    }

    @Test
    public void theCropStepKeepsThePartOfThePhotoInsideTheFrame() throws Exception {
        signIn("photo-a");
        grid = Robolectric.buildActivity(ManagePhotosActivity.class, new Intent()).setup();
        ManagePhotosActivity activity = grid.get();
        TestBackend.await(() -> shownCaptions(activity).size() == 1);

        // 100 by 2000, far taller than wide, so the frame must cut height.
        File tall = picture(100, 2000);
        Intent opened = pickFromGallery(activity, tall);
        editor = Robolectric.buildActivity(EditPhotoActivity.class, opened).setup();
        EditPhotoActivity edit = editor.get();
        View cta = edit.findViewById(R.id.ctaButton);
        TestBackend.await(cta::isEnabled);
        cta.performClick(); // the crop
        cta.performClick(); // done

        // The editor's own result intent carries the cropped PhotoData the grid would receive.
        PhotoData cropped = shadowOf(edit).getResultIntent().getParcelableExtra("KEY_DATA");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding only the bounds gives width and height without loading the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getUri().getPath(), size);
        // a tall photo keeps its whole width and the part of its height the frame holds
        assertEquals(100, size.outWidth);
        assertTrue(size.outHeight > 0 && size.outHeight < 2000);
    }

    /** The camera writes the photo where the grid told it to and answers with no data address: the editor opens with that photo. */
    @Test
    public void photoTakenWithTheCameraOpensTheEditor() throws Exception {
        signIn("photo-a");
        grid = Robolectric.buildActivity(ManagePhotosActivity.class, new Intent()).setup();
        ManagePhotosActivity activity = grid.get();
        TestBackend.await(() -> shownCaptions(activity).size() == 1);

        // Camera permission is granted up front, so choosing the camera starts it without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.addPhotoImageView).performClick();
        // Item 0 of the chooser is the camera.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The grid names where the camera must write; the test writes the photo there itself.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // the provider's "camera" root is the external storage root
        File written = new File(android.os.Environment.getExternalStorageDirectory(), output.getPath().substring("/camera/".length()));
        try (FileOutputStream out = new FileOutputStream(written)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent at all, so the grid can only use the location it passed in EXTRA_OUTPUT.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        Intent opened = shadow.getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(EditPhotoActivity.class.getName(), opened.getComponent().getClassName());
        PhotoData taken = opened.getParcelableExtra("KEY_DATA");
        assertEquals("camera", taken.getSource());
        // The editor's uri opens through the content resolver and decodes, so it points at the
        // photo just written.
        assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(taken.getUri())));
    }

    /**
     * The member, on her profile page, opens the photo grid and chooses the camera: once she allows
     * it, the camera opens; back on the page, the answer was the grid's and no camera opens by itself.
     */
    @Test
    public void theCameraOpensOnTheGridOnceAllowedAndNotAgainBackOnTheProfilePage() throws Exception {
        server = TestBackend.start();
        // Signs in with the shared helper rather than signIn; the profile page then shows the
        // member's handle, ana.
        TestBackend.signInMember(server);
        ActivityController<MyProfileG4Activity> profile = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity page = profile.get();
        TextView handle = page.findViewById(R.id.profileHandleText);
        // Waiting for the handle means the page has loaded before its add button is used.
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        page.findViewById(R.id.addPhotoFab).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ManagePhotosActivity.class.getName(), opened.getComponent().getClassName());
        // Pause the page, build the grid, then stop the page: the order Android follows when one
        // activity opens over another.
        profile.pause();
        grid = Robolectric.buildActivity(ManagePhotosActivity.class, opened).setup();
        profile.stop();
        ManagePhotosActivity activity = grid.get();
        activity.findViewById(R.id.addPhotoImageView).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The camera is chosen before permission is granted, so the grid asks for it rather than
        // starting the camera.
        shadowOf(chooser.getListView()).performItemClick(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Answers the grid's own request with its request code and permissions, marked granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Drains whatever the page had started for a result, so the null check below sees only
        // what opens after returning.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // what the page opened before
        }
        // back to the profile page
        grid.pause();
        profile.restart().start().resume();
        grid.stop().destroy();
        // Already destroyed, so tearDown must not end it again.
        grid = null;
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The permission answer belonged to the grid, so the resumed page must start no camera of
        // its own.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // The page's controller is local to this test, so it is ended here rather than in
        // tearDown.
        profile.pause().stop().destroy();
    }
}
