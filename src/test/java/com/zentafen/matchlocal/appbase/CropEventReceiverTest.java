/*
 * Sends the cropper's rotate-left broadcast to the app's own package and checks that the receiver
 * in the manifest reports a left turn to the server, and no right turn. Event names are the "SC"
 * prefix plus the site code, followed by the cropper event's name.
 */
package com.zentafen.matchlocal.appbase;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The photo cropper's rotate broadcasts: the manifest's receiver tracks each turn with the server. */
@RunWith(RobolectricTestRunner.class)
public class CropEventReceiverTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aRotateLeftIsTrackedAsALeftTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String site = "SC" + SiteUtils.getSiteCode();
        // setPackage makes the broadcast explicit to this app, so the receiver declared in the
        // manifest gets it.
        app.sendBroadcast(new Intent("com.soundcloud.android.crop.ROTATE_LEFT_EVENT").setPackage(app.getPackageName()));
        // Runs the queued onReceive on the main looper; without it the receiver would not have run
        // yet.
        ShadowLooper.idleMainLooper();
        TestBackend.await(() -> server.requestsPart().applicationEvents().contains(site + "_Cropper_Rotate_Left"));
        // Lets outstanding requests finish, so a wrong right-turn event would already be in the
        // log before the check below.
        TestBackend.awaitReplies();
        assertFalse(server.requestsPart().applicationEvents().contains(site + "_Cropper_Rotate_Right"));
    }
}
