/*
 * Walks the batch upload end to end. MyProfileG4Activity reacts on resume to a sticky
 * PhotoPickerResultEvent by opening the source it names. A picked photo leads to
 * BatchPhotoUploadEditorActivity with the photo list, and the editor's upload starts
 * PhotoUploadService, which the tests then run to push the photos to the backend. Completion is
 * seen through a sticky BatchUploadsEvent marked finished, and the final check is the member's
 * photo list on the backend. tearDown stops the service and page when a test made them, clears
 * sticky events and closes the server.
 */
package com.zentafen.matchlocal.flows.photoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.services.PhotoUploadService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The batch photo upload: photos picked on the own profile page go to the batch editor (more can
 * be added, one cropped), and its upload hands them to PhotoUploadService, which uploads them one by
 * one to the server; a duplicate the server refuses does not stop the batch.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchPhotoUploadTest {
    private BackendServer server;
    /**
     * The page and service controllers are kept in fields so tearDown can stop them even when a
     * test fails midway; they stay null in tests that never create them.
     */
    private ActivityController<MyProfileG4Activity> profile;
    private ServiceController<PhotoUploadService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (profile != null) {
            profile.pause().stop().destroy();
        }
        // EventBus.getDefault() is shared by the whole process, so sticky picker and batch events
        // would otherwise reach the next test.
        EventBus.getDefault().removeAllStickyEvents();
        server.close();
    }

    @Test
    public void photosPickedOnTheProfilePageAreUploadedByTheService() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        profile = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity page = profile.get();
        TextView handle = page.findViewById(R.id.profileHandleText);
        // Waiting for the handle "ana" means the page has loaded the signed-in member before any
        // picker event is handled.
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        // the page opens the source the editor names (3: the system picker) when it is back on screen
        EventBus.getDefault().postSticky(new PhotoPickerResultEvent(3, null));
        // Pausing and then resuming runs the page's resume path, which is where the sticky event
        // is read.
        profile.pause().resume();
        Intent firstEditor = pick(page, photo("lake.jpg", Color.BLUE, 40));
        BatchPhotoUploadEditorActivity first = Robolectric.buildActivity(BatchPhotoUploadEditorActivity.class, firstEditor).setup().get();
        // Add more finishes the editor, sending the member back to the page to pick again.
        first.findViewById(R.id.add_more_button).performClick();
        assertTrue(first.isFinishing());

        // A second resume brings the picker up again; pick fails unless the next started activity
        // is an ACTION_PICK.
        profile.pause().resume();
        Intent secondEditor = pick(page, photo("hike.jpg", Color.GREEN, 50));
        ArrayList<PhotoItem> queued = secondEditor.getParcelableArrayListExtra("KEY_PHOTO_DATA_LIST");
        // Two photos are queued: lake.jpg from the first round plus hike.jpg.
        assertEquals(2, queued.size());
        BatchPhotoUploadEditorActivity editor = Robolectric.buildActivity(BatchPhotoUploadEditorActivity.class, secondEditor).setup().get();
        editor.findViewById(R.id.upload_button).performClick();
        assertTrue(editor.isFinishing());

        runUploadService();
        List<String> photos = server.profiles().of(ana.userId).photos;
        // The list is fetched before the wait, and its size is checked only after the batch
        // reports finished.
        awaitBatchDone();
        assertEquals(2, photos.size());
    }

    @Test
    public void severalPhotosPickedInTheGalleryPickerGoToTheBatchEditor() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        // The storage permission is granted before the page is created, unlike the camera test,
        // which grants only after the page asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity page = profile.get();
        TextView handle = page.findViewById(R.id.profileHandleText);
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        // 0: the gallery picker
        EventBus.getDefault().postSticky(new PhotoPickerResultEvent(0, null));
        profile.pause().resume();
        // The page starts the picker for a result, so the picker is read with
        // getNextStartedActivityForResult and its result is later fed back against the same
        // intent.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), opened.intent.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, opened.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Two URIs go in one ClipData, the form an ACTION_GET_CONTENT result uses for more than
        // one item, and are delivered to the picker as the gallery's answer.
        ClipData picked = ClipData.newRawUri("photos", Uri.fromFile(photo("lake.jpg", Color.BLUE, 40)));
        picked.addItem(new ClipData.Item(Uri.fromFile(photo("hike.jpg", Color.GREEN, 50))));
        Intent chosen = new Intent();
        chosen.setClipData(picked);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, chosen);
        assertTrue(picker.isFinishing());

        // The picker's own result code and intent are handed back to the page, as the system does
        // once the picker finishes.
        shadowOf(page).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(BatchPhotoUploadEditorActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<PhotoItem> queued = editor.getParcelableArrayListExtra("KEY_PHOTO_DATA_LIST");
        assertEquals(2, queued.size());
    }

    @Test
    public void theCameraTheEditorNamesOpensOnceTheMemberAllowsIt() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        profile = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity page = profile.get();
        TextView handle = page.findViewById(R.id.profileHandleText);
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        // 2: the camera; the page asks for it first
        EventBus.getDefault().postSticky(new PhotoPickerResultEvent(2, null));
        profile.pause().resume();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // For source 2 the page's first step is a CAMERA permission request, not the camera
        // itself.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded on the shadow application and the callback is called directly with
        // PERMISSION_GRANTED, as a member tapping allow would trigger it.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The loop skips however many permission-dialog starts Robolectric recorded ahead of the
        // camera intent.
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(camera.intent.getAction())) {
            camera = shadowOf(page).getNextStartedActivityForResult(); // the system's permission dialog
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(50, camera.requestCode);
    }

    @Test
    public void aCroppedPhotoIsUploadedInPlaceOfThePickedOne() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        // openEditor starts the editor straight from files, without going through the profile
        // page.
        BatchPhotoUploadEditorActivity editor = openEditor(photo("lake.jpg", Color.BLUE, 40));

        ((android.view.ViewGroup) editor.findViewById(R.id.batch_photos_container)).getChildAt(0)
                .findViewById(R.id.batch_photo_crop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop intent names its output URI; the test writes a 20 by 20 PNG to that path so
        // that the file exists when RESULT_OK comes back with the same URI.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        editor.findViewById(R.id.upload_button).performClick();

        // peekNextStartedService leaves the start queued, so runUploadService can still take it;
        // calling getNextStartedService here would leave it nothing.
        BatchPhotoUploads sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getParcelableExtra("photos");
        // The first photo sent is the crop output, not lake.jpg.
        assertEquals(cropped, sent.getPhotos().get(0).getUri());
        runUploadService();
        awaitBatchDone();
        assertEquals(1, server.profiles().of(ana.userId).photos.size());
    }

    @Test
    public void aDuplicateIsRefusedAndTheBatchGoesOn() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        File lake = photo("lake.jpg", Color.BLUE, 40);
        // lake.jpg and lake-again.jpg are both 40 by 40 solid blue PNGs from photo(), so their
        // bytes match, while hike.jpg differs; three are sent and two are expected on the backend.
        BatchPhotoUploadEditorActivity editor = openEditor(lake, photo("lake-again.jpg", Color.BLUE, 40), photo("hike.jpg", Color.GREEN, 50));
        editor.findViewById(R.id.upload_button).performClick();

        runUploadService();
        awaitBatchDone();
        assertEquals(2, server.profiles().of(ana.userId).photos.size());
    }

    @Test
    public void aFinishedBatchIsNotAnnouncedAgainWhenTheServicesTimeLimitPasses() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        BatchPhotoUploadEditorActivity editor = openEditor(photo("lake.jpg", Color.BLUE, 40));
        editor.findViewById(R.id.upload_button).performClick();
        runUploadService();
        // the service stops itself once its batch is done (just after announcing it); the system then destroys it
        TestBackend.await(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Nulling the field keeps tearDown from destroying the service a second time.
        service = null;
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clearing notifications and sticky events here means that anything announced after the
        // time limit shows up in the checks below.
        notifications.cancelAll();
        EventBus.getDefault().removeAllStickyEvents();

        // the 15 minutes the service gives a batch pass on its upload thread
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only the live looper whose thread is named "ServiceStartArguments" is advanced; 16
            // minutes is one more than the 15 the comment gives, so any task delayed by the limit
            // runs.
            if ("ServiceStartArguments".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idleFor(Duration.ofMinutes(16));
            }
        }
        // After the limit there is no new finished event, no notification and still one stored
        // photo.
        assertNull(EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class));
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(1, server.profiles().of(ana.userId).photos.size());
    }

    /**
     * Builds one PhotoItem per file with source "default"; the limit passed is 26 minus the count,
     * for example 23 for three files.
     */
    private BatchPhotoUploadEditorActivity openEditor(File... files) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (File file : files) {
            PhotoItem item = new PhotoItem();
            item.setUri(Uri.fromFile(file));
            item.setSource("default");
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchPhotoUploadEditorActivity.class)
                .putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", items)
                .putExtra("KEY_MAX_PHOTOS", 26 - files.length);
        return Robolectric.buildActivity(BatchPhotoUploadEditorActivity.class, intent).setup().get();
    }

    /** Answers the system picker the page opened with the file; the page opens the batch editor. */
    private static Intent pick(Activity page, File file) {
        // The page started the picker for a result, and the photo is returned as the result's data
        // URI.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(BatchPhotoUploadEditorActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }

    /** The service the editor started, run as the system would. */
    private void runUploadService() {
        // getNextStartedService removes the start from the queue, so each recorded upload request
        // is run at most once.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PhotoUploadService.class.getName(), upload.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1; the controller goes in the field for
        // tearDown and for the time-limit test.
        service = Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
    }

    private static void awaitBatchDone() throws InterruptedException {
        // The batch is done only when a sticky BatchUploadsEvent exists and reports finished; an
        // event that is present but unfinished keeps waiting.
        TestBackend.await(() -> {
            BatchUploadsEvent done = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
            return done != null && done.isFinished();
        });
    }

    /**
     * Writes a solid-colour square PNG to the cache directory; the same colour and size give
     * identical files, which is what makes a duplicate.
     */
    private static File photo(String name, int color, int size) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
