/*
 * Checks MyProfileActivity for the signed-in member. After two uploads it shows the handle, the
 * visibility line and the photo count. After the activity is recreated, the visibility line and
 * count still show. Both tests set FirstSubmitDate on the stored member and put the token and user
 * id in Genetics before opening the screen, then wait on views that fill from server replies.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void myProfileShowsHandleVisibilityAndPhotoCount() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        // The visibility line is asserted with this field set on the stored member.
        rule.server.find(me).fields.put("FirstSubmitDate", "2011-05-01T10:00:00");
        String token = rule.server.openSession(me);
        // Both uploads run through the app's request code on worker threads; the photo bytes are
        // shared with SpotlightActivityTest.
        NetworkConnection.uploadPhoto(new Handler(), token, new ByteArrayInputStream(SpotlightActivityTest.PHOTO));
        NetworkConnection.uploadPhoto(new Handler(), token, new ByteArrayInputStream(SpotlightActivityTest.PHOTO));
        // Waiting for two stored photos keeps the count from being read before both uploads have
        // landed.
        OldAppServerRule.waitFor(() -> rule.server.find(me).photos.size() == 2);
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(token);
        // The stored user id and the UserId extra below name the same member.
        genetics.setUserid(me);

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("UserId", me))
                .setup().get();
        TextView photos = profile.findViewById(R.id.textProfilePhotoCount);
        TextView handle = profile.findViewById(R.id.textHandle);
        // The count and the handle are waited on together, so neither assertion reads an empty
        // view.
        OldAppServerRule.waitFor(() -> photos.getText().length() > 0 && handle.getText().length() > 0);

        assertEquals("dallasdan", handle.getText().toString());
        assertEquals("Your profile is visible",
                ((TextView) profile.findViewById(R.id.textProfileStatus)).getText().toString());
        assertEquals("2 photos total", photos.getText().toString());
    }

    @Test
    public void restoredMyProfileStillShowsVisibilityAndPhotoCount() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        rule.server.find(me).fields.put("FirstSubmitDate", "2011-05-01T10:00:00");
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        genetics.setUserid(me);
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("UserId", me))
                .setup();
        // Reads through controller.get(), so the check follows whichever instance the controller
        // currently holds.
        OldAppServerRule.waitFor(() -> ((TextView) controller.get().findViewById(R.id.textProfilePhotoCount))
                .getText().length() > 0
                && ((TextView) controller.get().findViewById(R.id.textProfileStatus)).getText().length() > 0);
        // awaitReplies lets every request still in flight answer and be handled before recreation,
        // so a late reply cannot fill the recreated views and hide a restore that lost them.
        OldAppServerRule.awaitReplies();

        // recreate rebuilds the activity, and the assertions run without pumping the looper, so
        // the text must already be there once the recreated activity is returned.
        MyProfileActivity profile = controller.recreate().get();
        assertEquals("Your profile is visible",
                ((TextView) profile.findViewById(R.id.textProfileStatus)).getText().toString());
        // No photos were uploaded in this test, so the count reads 0.
        assertEquals("0 photos total", ((TextView) profile.findViewById(R.id.textProfilePhotoCount)).getText().toString());
    }
}
