/*
 * Opens PhotoGalleryActivity directly, with a GalleryProfile and a selected photo name, for a
 * signed-in member looking at fay, and checks that the pager is filled from fay's photos on the
 * backend. The first test checks that the pager lands on the chosen photo and that the action bar
 * counts it. The second checks that the photos still appear when the backend has already answered
 * before the activity starts. tearDown closes the backend that each test starts.
 */
package com.zentafen.matchlocal.flows.photogallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The gallery opened with a member and one of their photos loads that member's photos and shows that one. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theMembersPhotosAreLoadedAndTheChosenOneShown() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // Three photos are given; the selected one is the middle one.
        server.profiles().of(fay.userId).photos.addAll(Arrays.asList("f1.jpg", "f2.jpg", "f3.jpg"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class)
                .putExtra("PROFILE", new GalleryProfile("fay", fay.userId, true))
                .putExtra("KEY_SELECTED_PHOTO", "f2.jpg");
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup().get();

        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // The wait needs both an adapter and all three photos before the current item is read;
        // checking the adapter for null first keeps getCount from being called on nothing.
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 of 3", gallery.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void photosTheServerSendsBeforeTheGalleryStartsAreShown() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        server.profiles().of(fay.userId).photos.addAll(Arrays.asList("f1.jpg", "f2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class)
                .putExtra("PROFILE", new GalleryProfile("fay", fay.userId, true))
                .putExtra("KEY_SELECTED_PHOTO", "f1.jpg");

        // startedAfterTheReplies builds the activity from the controller; as the test's name
        // states, the backend's replies come in before the gallery starts, an order the first test
        // does not cover.
        PhotoGalleryActivity gallery = TestBackend.startedAfterTheReplies(Robolectric.buildActivity(PhotoGalleryActivity.class, intent));

        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // The test passes once the adapter holds both photos; it asserts nothing about the
        // position or the title.
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    }
}
