/*
 * Uploads a photo through the EventBus. Once the own-profile page has loaded, the test writes a
 * small JPEG to the cache directory and posts a PhotoUploadRequestEvent for the page to handle.
 * The success toast signals the end of the upload. After it, the server's photo list and the
 * caption returned by the photo API are checked. The controller is torn down before the server
 * closes, as in the page's own test.
 */
package com.zentafen.matchlocal.flows.myprofile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The photo upload request of the own profile page (its uploadPhoto posts it; the picker that feeds
 * it is still out): the file and the caption go to the server, which stores the photo with that
 * caption, and the page tells the member and reloads the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadRequestTest {
    private BackendServer server;
    private ActivityController<MyProfileG4Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void uploadedPhotoIsStoredByTheServerWithItsCaption() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        controller = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity activity = controller.get();
        TextView handle = activity.findViewById(R.id.profileHandleText);
        // Posting only after the handle appears lets the page finish its first load before the
        // upload starts.
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        File file = new File(activity.getCacheDir(), "profile.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 30 by 20 ARGB bitmap compressed at quality 50 gives a real, decodable JPEG on disk
            // for the upload to send.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        // The caption is the third argument and the file's path the fourth.
        EventBus.getDefault().post(new PhotoUploadRequestEvent("default", 0, "At the lake", file.getPath()));

        // The list is taken before the wait and checked after it, so the server must add to this
        // same list object.
        List<String> photos = server.profiles().of(ana.userId).photos;
        String success = RuntimeEnvironment.getApplication().getString(R.string.myprofile_upload_success);
        // The wait ends on the success toast, so the checks below run only after the page reported
        // the upload done.
        TestBackend.await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, photos.size());
        // execute() is a blocking call through the app's own photo API. get(0) is the uploaded
        // photo, since the member had none before.
        List<ProfilePhoto> stored = ApiClient.getInstance().getPhotoApi().getPhotoList(ana.userId).execute().body().getPhotos();
        assertEquals("At the lake", stored.get(0).getCaption());
    }
}
