/*
 * Robolectric tests of picking photos from Facebook albums and uploading them. They run against a
 * TestBackend server, a device account that FacebookAccountStandIn builds from JSON, and, in one
 * test, a local HTTP server returning PNG bytes. The main test follows the whole chain: profile
 * page, album list, photo grid, batch editor, PhotoUploadService. It hands each screen's result
 * back up with receiveResult and starts each next screen from the intent the previous one sent.
 * The other tests open one screen directly with a hand-built intent or result. tearDown destroys
 * whatever controllers a test set, stops the photo host, resets the account and sticky events, and
 * closes the server.
 */
package com.zentafen.matchlocal.flows.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookAccountStandIn;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.services.PhotoUploadService;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

/**
 * Photos from Facebook on the own profile page: the page signs in to the device's Facebook account,
 * lists its albums, shows an album's photos, and the photo picked there is uploaded to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookAlbumPhotoUploadTest {
    /**
     * Each test sets its own server. tearDown closes it without a null check, so every test has to
     * start one.
     */
    private BackendServer server;
    /**
     * Set only by servePhotos. tearDown skips the fields a test left null.
     */
    private HttpServer facebookPhotos;
    private ActivityController<MyProfileG4Activity> profile;
    private ServiceController<PhotoUploadService> service;

    @After
    public void tearDown() {
        // The upload service is destroyed before the profile page, then the photo host is stopped.
        if (service != null) {
            service.destroy();
        }
        if (profile != null) {
            profile.pause().stop().destroy();
        }
        if (facebookPhotos != null) {
            facebookPhotos.stop(0);
        }
        // Clears the device account so the next test starts with no Facebook account.
        FacebookAccountStandIn.reset();
        // Sticky PhotoPickerResultEvent and BatchUploadsEvent stay on the default bus between
        // tests. A finished upload event left here would satisfy the next test's wait at once.
        EventBus.getDefault().removeAllStickyEvents();
        server.close();
    }

    @Test
    public void aPhotoPickedFromAFacebookAlbumIsUploaded() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        // Registers PicassoProvider so Picasso can get a context for loading images in the
        // screens.
        Robolectric.setupContentProvider(PicassoProvider.class);
        String host = servePhotos();
        JSONArray photos = new JSONArray();
        // Two photos with ids "800" and "801" and sources photo0.png and photo1.png on the local
        // photo host.
        for (int i = 0; i < 2; i++) {
            photos.put(new JSONObject().put("id", "80" + i).put("created_time", "2026-02-0" + (i + 1))
                    .put("source", "http://" + host + "/photo" + i + ".png"));
        }
        // Album "900" holds both photos. Album "901" has count 0 and no photos, so it should be
        // left out of the album list.
        JSONArray albums = new JSONArray()
                .put(new JSONObject().put("id", "900").put("name", "Trips").put("created_time", "2026-02-01").put("count", 2).put("photos", photos))
                .put(new JSONObject().put("id", "901").put("name", "Empty").put("created_time", "2026-02-01").put("count", 0));
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "42").put("name", "Ana").put("albums", albums));

        profile = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity page = profile.get();
        TextView handle = page.findViewById(R.id.profileHandleText);
        // Waits until the page has loaded the member's profile from the server and shows the
        // handle.
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        // 1: Facebook, chosen in the photo source menu
        EventBus.getDefault().postSticky(new PhotoPickerResultEvent(1, null));
        // After the sticky event is posted, the page is cycled through pause and resume. The test
        // then polls until it has started an activity for result.
        profile.pause().resume();
        TestBackend.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult albumsOpened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FacebookPhotoAlbumsActivity.class.getName(), albumsOpened.intent.getComponent().getClassName());
        // The album screen receives the device account's id, "42", as userId.
        assertEquals("42", albumsOpened.intent.getStringExtra("userId"));

        // Built from the exact intent the page sent, so it sees the same extras.
        FacebookPhotoAlbumsActivity albumScreen = Robolectric.buildActivity(FacebookPhotoAlbumsActivity.class, albumsOpened.intent).setup().get();
        ListView albumList = albumScreen.findViewById(R.id.albumList);
        // The adapter is set only once the albums have loaded, hence the poll.
        TestBackend.await(() -> albumList.getAdapter() != null);
        // the empty album is not offered
        assertEquals(1, albumList.getAdapter().getCount());
        // The one remaining row is album "900".
        albumList.performItemClick(albumList.getAdapter().getView(0, null, albumList), 0, 0);
        ShadowActivity.IntentForResult photosOpened = shadowOf(albumScreen).getNextStartedActivityForResult();
        assertEquals("900", photosOpened.intent.getStringExtra("albumId"));

        FacebookAlbumPhotosActivity photoScreen = Robolectric.buildActivity(FacebookAlbumPhotosActivity.class, photosOpened.intent).setup().get();
        GridView grid = photoScreen.findViewById(R.id.gridView);
        // Waits until both photos of the album are in the grid.
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Picks position 1, photo "801", whose source is photo1.png.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        photoScreen.findViewById(R.id.done).performClick();
        // Done with one photo picked finishes the grid.
        assertTrue(photoScreen.isFinishing());

        // Each screen's result is passed by hand to the screen that started it: grid to album
        // list, then album list to page.
        shadowOf(albumScreen).receiveResult(photosOpened.intent, shadowOf(photoScreen).getResultCode(), shadowOf(photoScreen).getResultIntent());
        assertTrue(albumScreen.isFinishing());
        shadowOf(page).receiveResult(albumsOpened.intent, shadowOf(albumScreen).getResultCode(), shadowOf(albumScreen).getResultIntent());
        Intent editorOpened = shadowOf(page).getNextStartedActivity();
        assertEquals(BatchPhotoUploadEditorActivity.class.getName(), editorOpened.getComponent().getClassName());
        // The page hands the picked photos to the editor under this key. One pick gives one queued
        // item.
        ArrayList<PhotoItem> queued = editorOpened.getParcelableArrayListExtra("KEY_PHOTO_DATA_LIST");
        assertEquals(1, queued.size());
        // The queued URI is the photo's source URL on the local host.
        assertEquals("http://" + host + "/photo1.png", queued.get(0).getUri().toString());

        BatchPhotoUploadEditorActivity editor = Robolectric.buildActivity(BatchPhotoUploadEditorActivity.class, editorOpened).setup().get();
        editor.findViewById(R.id.upload_button).performClick();
        // The upload button starts PhotoUploadService. Robolectric only records the start intent,
        // so the test builds and starts the service itself from that intent.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PhotoUploadService.class.getName(), upload.getComponent().getClassName());
        service = Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
        // Upload is over once a sticky BatchUploadsEvent reports finished.
        TestBackend.await(() -> {
            BatchUploadsEvent done = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
            return done != null && done.isFinished();
        });
        // Exactly one photo reached the member's profile on the server.
        assertEquals(1, server.profiles().of(ana.userId).photos.size());
    }

    /** A Facebook photo that cannot be fetched ends the upload all the same: the member is not left waiting. */
    @Test
    public void aFacebookPhotoThatCannotBeFetchedStillEndsTheUpload() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        Robolectric.setupContentProvider(PicassoProvider.class);
        PhotoItem photo = new PhotoItem();
        // No server is started for this address in this test, and the expected outcome is that
        // nothing is uploaded.
        photo.setUri(Uri.parse("http://127.0.0.1:9/photo0.png"));
        // Marked as coming from Facebook, the same source the older page gives album picks in the
        // test below.
        photo.setSource("facebook");
        ArrayList<PhotoItem> queued = new ArrayList<>();
        queued.add(photo);
        // Opens the editor directly, skipping the pick screens. The limit of 26 matches what the
        // older page passes to the album screen below.
        Intent editorOpened = new Intent(RuntimeEnvironment.getApplication(), BatchPhotoUploadEditorActivity.class)
                .putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", queued).putExtra("KEY_MAX_PHOTOS", 26);

        BatchPhotoUploadEditorActivity editor = Robolectric.buildActivity(BatchPhotoUploadEditorActivity.class, editorOpened).setup().get();
        editor.findViewById(R.id.upload_button).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
        // Reaching a finished event at all shows the failed fetch does not leave the upload
        // hanging.
        TestBackend.await(() -> {
            BatchUploadsEvent done = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
            return done != null && done.isFinished();
        });
        // The failed photo is not added to the profile.
        assertEquals(0, server.profiles().of(ana.userId).photos.size());
    }

    @Test
    public void theOlderProfilePageHandsAFacebookAlbumPhotoToTheBatchEditor() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        // One photo whose URL is never fetched here, since only the hand-off to the editor is
        // checked.
        JSONArray photos = new JSONArray().put(new JSONObject().put("id", "800").put("created_time", "2026-02-01")
                .put("source", "http://127.0.0.1:9/photo0.png"));
        JSONArray albums = new JSONArray().put(new JSONObject().put("id", "900").put("name", "Trips")
                .put("created_time", "2026-02-01").put("count", 1).put("photos", photos));
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "42").put("name", "Ana").put("albums", albums));
        // PROFILE_ID is an int. Integer.parseInt throws if the member's userId is not numeric.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)
                .putExtra("PROFILE_ID", Integer.parseInt(ana.userId));
        ActivityController<MyProfileActivity> older = Robolectric.buildActivity(MyProfileActivity.class, intent).setup();
        MyProfileActivity page = older.get();
        TextView handle = page.findViewById(R.id.txtProfileHandle);
        // Waits until the older page shows the member's handle loaded from the server.
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        EventBus.getDefault().postSticky(new PhotoPickerResultEvent(1, null));
        // Same pause-resume cycle as on the newer page, which makes the older page act on the
        // sticky picker event.
        older.pause().resume();
        TestBackend.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult albumsOpened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FacebookPhotoAlbumsActivity.class.getName(), albumsOpened.intent.getComponent().getClassName());
        // The older page passes 26 as the photo limit. The default 0 would mean the extra was
        // missing.
        assertEquals(26, albumsOpened.intent.getIntExtra("max_photos_key", 0));

        // The album and grid screens are skipped, and the test builds the grid's result itself.
        ArrayList<Photo> picked = new ArrayList<>();
        Photo photo = new Photo();
        photo.setId("800");
        photo.setSource("http://127.0.0.1:9/photo0.png");
        picked.add(photo);
        // RESULT_OK with the picked photos under "fb_photo_list" and "fb_photo_multi" set to 1.
        shadowOf(page).receiveResult(albumsOpened.intent, Activity.RESULT_OK,
                new Intent().putExtra("fb_photo_multi", 1).putExtra("fb_photo_list", picked));
        Intent editorOpened = shadowOf(page).getNextStartedActivity();
        assertEquals(BatchPhotoUploadEditorActivity.class.getName(), editorOpened.getComponent().getClassName());
        ArrayList<PhotoItem> queued = editorOpened.getParcelableArrayListExtra("KEY_PHOTO_DATA_LIST");
        // The page turns each Photo into a PhotoItem with source "facebook" and the photo's URL.
        assertEquals("facebook", queued.get(0).getSource());
        assertEquals("http://127.0.0.1:9/photo0.png", queued.get(0).getUri().toString());
        // This test's controller is local, so it is destroyed here. The profile field stays null
        // and tearDown skips it.
        older.pause().stop().destroy();
    }

    @Test
    public void theGridPicksNoMorePhotosThanTheProfileHasRoomFor() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        JSONArray photos = new JSONArray();
        // Three photos, ids "800" to "802", while the limit below allows only one pick.
        for (int i = 0; i < 3; i++) {
            photos.put(new JSONObject().put("id", "80" + i).put("created_time", "2026-02-0" + (i + 1))
                    .put("source", "http://127.0.0.1:9/photo" + i + ".png"));
        }
        JSONArray albums = new JSONArray().put(new JSONObject().put("id", "900").put("name", "Trips")
                .put("created_time", "2026-02-01").put("count", 3).put("photos", photos));
        JSONObject account = new JSONObject().put("id", "42").put("name", "Ana").put("albums", albums);
        FacebookAccountStandIn.setDeviceAccount(account);
        // The grid is opened without the profile page, so the test sets the current access token
        // itself, issued for this account.
        AccessToken.setCurrentAccessToken(new AccessToken(FacebookAccountStandIn.issueToken(account), "app", "42", null, null));

        // max_photos_key 1 caps the picks at one.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FacebookAlbumPhotosActivity.class)
                .putExtra("userId", "42").putExtra("albumId", "900").putExtra("max_photos_key", 1);
        FacebookAlbumPhotosActivity photoScreen = Robolectric.buildActivity(FacebookAlbumPhotosActivity.class, open).setup().get();
        GridView grid = photoScreen.findViewById(R.id.gridView);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        // nothing picked: the screen stays
        photoScreen.findViewById(R.id.done).performClick();
        assertFalse(photoScreen.isFinishing());
        // Done with nothing picked shows this toast and keeps the screen open.
        assertEquals(photoScreen.getString(R.string.facebook_no_photo_error), ShadowToast.getTextOfLatestToast());

        // The first pick fills the single slot. The second, at position 2, is refused with the
        // limit message formatted with 1.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(String.format(photoScreen.getString(R.string.custom_max_count_msg), 1), ShadowToast.getTextOfLatestToast());
        photoScreen.findViewById(R.id.done).performClick();
        // The grid returns its picks as a Serializable list under "fb_photo_list", the key the
        // older page reads.
        ArrayList<Photo> picked = (ArrayList<Photo>) shadowOf(photoScreen).getResultIntent().getSerializableExtra("fb_photo_list");
        assertEquals(1, picked.size());
        // Only position 0, id "800", was kept. The refused pick is not in the result.
        assertEquals("800", picked.get(0).getId());
    }

    /**
     * The toolbar's up arrow goes to the screen above, named in the manifest: from the photo grid to the
     * albums, from the albums to the profile page (the host carries out the move; Robolectric does not).
     */
    @Test
    public void theUpArrowGoesBackAStep() throws Exception {
        // Not used by the screens here, but tearDown closes the server and would throw on a null
        // field.
        server = TestBackend.start();
        Intent albums = new Intent(RuntimeEnvironment.getApplication(), FacebookPhotoAlbumsActivity.class).putExtra("userId", "42");
        FacebookPhotoAlbumsActivity albumScreen = Robolectric.buildActivity(FacebookPhotoAlbumsActivity.class, albums).setup().get();
        // The grid's intent is built with the album screen as its context.
        Intent grid = new Intent(albumScreen, FacebookAlbumPhotosActivity.class).putExtra("userId", "42").putExtra("albumId", "900");
        FacebookAlbumPhotosActivity photoScreen = Robolectric.buildActivity(FacebookAlbumPhotosActivity.class, grid).setup().get();

        // clickMenuItem returns true when the screen handles the home item. The parent it names is
        // the one declared in the manifest.
        assertTrue(shadowOf(photoScreen).clickMenuItem(android.R.id.home));
        assertEquals(FacebookPhotoAlbumsActivity.class.getName(), NavUtils.getParentActivityName(photoScreen));
        assertTrue(shadowOf(albumScreen).clickMenuItem(android.R.id.home));
        assertEquals(MyProfileG4Activity.class.getName(), NavUtils.getParentActivityName(albumScreen));
    }

    /** Facebook's photo host: a PNG for every path. */
    private String servePhotos() throws Exception {
        // One 40 by 40 magenta bitmap is compressed to PNG once, and every request gets the same
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port on loopback. A backlog of 0 uses the system
        // default.
        facebookPhotos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so photo0.png and photo1.png both get the PNG.
        facebookPhotos.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // Headers go out with the exact body length before anything is written to the body.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        facebookPhotos.start();
        // Reads the port actually bound, since 0 was asked for, and returns host and port for
        // building photo URLs.
        return "127.0.0.1:" + facebookPhotos.getAddress().getPort();
    }
}
