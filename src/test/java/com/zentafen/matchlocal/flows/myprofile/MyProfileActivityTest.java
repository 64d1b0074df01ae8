package com.zentafen.matchlocal.flows.myprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older own-profile page (nothing in the program starts it; its openers lead to MyProfileG4Activity):
 * it shows the profile the server has under its profile id, and its edit button opens the profile editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsTheServersProfileAndOpensTheEditor() throws Exception {
        server = TestBackend.start();
        Accounts.Account ana = TestBackend.signInMember(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)
                .putExtra("PROFILE_ID", Integer.parseInt(ana.userId));
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        TextView handle = activity.findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "ana".contentEquals(handle.getText()));

        activity.findViewById(R.id.editProfile).performClick();
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
