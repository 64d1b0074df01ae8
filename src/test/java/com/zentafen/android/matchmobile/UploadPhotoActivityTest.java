/*
 * Follows a camera photo from the upload screen to the server. A signed-in member opens the screen
 * and picks the dialog option that launches the camera intent. The test then plays the camera
 * itself: it writes PHOTO to the file the intent names as its output and returns RESULT_OK. It
 * checks the toast, the count text and the bytes the server stored.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void aCameraPhotoIsUploadedAndCounted() throws Exception {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        // The user id is stored along with the token; the screen's count of uploaded photos is for
        // this member.
        genetics.setUserid(me);

        UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadPhotoActivity.class)).setup().get();
        TextView count = upload.findViewById(R.id.textImages);
        upload.findViewById(R.id.buttonUploadPhoto).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The camera intent may be started after the click returns, so the test polls for it
        // before taking it.
        OldAppServerRule.waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture where it was asked to
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes to the path of the EXTRA_OUTPUT Uri, which is where the screen will look for the
        // picture.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(SpotlightActivityTest.PHOTO);
        }
        // Hands the camera's result back to the screen, which starts the upload of the file
        // written above.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Polls on the count text, since it changes only after the upload's reply arrives.
        OldAppServerRule.waitFor(() -> count.getText().toString().startsWith("1 "));

        assertEquals("Your photo has been uploaded", ShadowToast.getTextOfLatestToast());
        assertEquals("1 photos uploaded (1 approved)", count.getText().toString());
        assertArrayEquals(SpotlightActivityTest.PHOTO, rule.server.find(me).photos.get(0).bytes);
    }
}
