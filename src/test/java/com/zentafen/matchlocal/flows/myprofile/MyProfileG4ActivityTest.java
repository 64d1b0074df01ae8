/*
 * Starts MyProfileG4Activity for a signed-in member who has one stored photo, and waits until the
 * server's handle is shown. It then checks that the add-photo button starts ManagePhotosActivity.
 * The controller is kept in a field so tearDown can run the activity through pause, stop and
 * destroy before the server closes.
 */
package com.zentafen.matchlocal.flows.myprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The member's own profile page (nothing in the build starts it yet: MyProfileActivity is out):
 * it shows the member's profile as the server has it, and its add-photo button opens the photo grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileG4ActivityTest {
    private BackendServer server;
    private ActivityController<MyProfileG4Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is taken through its lifecycle end while the server is still up. The
            // controller stays null if the test failed before building it.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void showsOwnProfileFromTheServerAndOpensThePhotoGrid() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);
        // The photo is added before the page starts, so the profile it loads already has one
        // photo.
        server.profiles().of(ana.userId).photos.add("photo-1");

        controller = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        MyProfileG4Activity activity = controller.get();
        TextView handle = activity.findViewById(R.id.profileHandleText);
        // The handle comes from the server, so its text marks the end of the profile load.
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        activity.findViewById(R.id.addPhotoFab).performClick();
        // Robolectric records the started intent without starting the activity, so only its target
        // class is compared.
        assertEquals(ManagePhotosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
