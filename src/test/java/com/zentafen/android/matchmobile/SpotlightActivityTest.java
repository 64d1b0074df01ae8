/*
 * Checks that the spotlight grid lists only members who have a photo, and that tapping a cell
 * opens that member's profile. Two members are created but only one uploads a photo through
 * NetworkConnection with its own session. The test waits until the server record holds that photo
 * before building the activity, so the grid's request sees it. PHOTO is also the upload payload in
 * UploadPhotoActivityTest.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Handler;
import android.widget.GridView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpotlightActivityTest {

    /** A 1x1 PNG. */
    static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void splashShowsMembersWithPhotosAndOpensTheirProfile() {
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        // A member with no photo; the expected count of one shows the grid leaves such members
        // out.
        rule.member("nophotonancy", "pw1234", "Female", "Male", 29);
        NetworkConnection.uploadPhoto(new Handler(), rule.server.openSession(annie), new ByteArrayInputStream(PHOTO));
        // The upload reports through the Handler off the test's path, so the server record is
        // polled until its photo list is non-empty.
        OldAppServerRule.waitFor(() -> !rule.server.find(annie).photos.isEmpty());

        SpotlightActivity splash = Robolectric.buildActivity(SpotlightActivity.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridviewSplash);
        // the grid starts with 16 empty cells; the server's answer sets how many members it shows
        OldAppServerRule.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, grid.getAdapter().getCount());

        // Clicking the first cell is what starts the profile activity checked below.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent profile = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a missing id fails this check
        // rather than passing.
        assertEquals(annie, profile.getIntExtra("UserId", 0));
    }
}
