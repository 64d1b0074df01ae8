/*
 * Checks PhotoViewerActivity on another member's photos. After two uploads, the position label
 * reads "1 of 2", and the view-all button starts PhotoGalleryActivity with the photo count in its
 * intent.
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

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void viewerCountsTheMembersPhotosAndOpensTheGallery() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        String annieToken = rule.server.openSession(annie);
        // The uploads use the other member's token so the photos belong to the member being
        // viewed; they answer on worker threads.
        NetworkConnection.uploadPhoto(new Handler(), annieToken, new ByteArrayInputStream(SpotlightActivityTest.PHOTO));
        NetworkConnection.uploadPhoto(new Handler(), annieToken, new ByteArrayInputStream(SpotlightActivityTest.PHOTO));
        OldAppServerRule.waitFor(() -> rule.server.find(annie).photos.size() == 2);
        // The viewer is opened as a different member from the photos' owner.
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(me));

        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class).putExtra("UserId", annie))
                .setup().get();
        TextView position = viewer.findViewById(R.id.textImageNo);
        // The label fills only once the photo list reply is handled.
        OldAppServerRule.waitFor(() -> position.getText().length() > 0);
        assertEquals("1 of 2", position.getText().toString());

        viewer.findViewById(R.id.buttonViewAll).performClick();
        // getNextStartedActivity returns the intent without launching the gallery, so the test
        // checks only its target and extra; the default of 0 makes a missing extra fail.
        Intent gallery = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("com.zentafen.user.photo.num", 0));
    }
}
