/*
 * Checks, under Robolectric against a local test backend, what the gallery opened from the
 * member's own profile page does with her photos: setting one as primary, deleting one, and a
 * delete the server refuses. setUp gives the signed-in account three photos, stores a matching
 * member profile with the first one as primary, and registers the test on the default EventBus to
 * catch the delete reply. Each gallery test goes through openGalleryOnSecondPhoto; choose then
 * picks an item from a2.jpg's overflow menu, and confirmDelete accepts the delete dialog. The last
 * test calls the caption API directly and checks only the request path.
 */
package com.zentafen.matchlocal.flows.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.events.DeletePhotoResponseEvent;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * On her own profile page the member taps a photo: the gallery of her photos opens, where she sets
 * a photo as her primary photo or deletes one, and the server keeps the change.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryOwnPhotosTest {
    private BackendServer server;
    private Accounts.Account ana;
    private ActivityController<MyProfileG4Activity> controller;
    /**
     * Written by the EventBus subscriber and read by await's polling; volatile makes the write
     * visible if the event is posted from another thread.
     */
    private volatile DeletePhotoResponseEvent deleteReply;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ana = TestBackend.signInMember(server);
        server.profiles().of(ana.userId).photos.addAll(Arrays.asList("a1.jpg", "a2.jpg", "a3.jpg"));
        // the member's own profile as the app keeps it, a1 her primary photo
        UserPreferences.saveMemberProfile(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"primaryPhotoId\":\"a1.jpg\"}", MemberProfile.class));
        // Registration must come before any delete is made, because the reply event reaches only
        // subscribers already registered.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by all tests; without this, each finished test instance would
        // stay subscribed.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Subscribe
    public void onDeleteReply(DeletePhotoResponseEvent event) {
        // Only the latest reply is kept; null means none has arrived yet.
        deleteReply = event;
    }

    /** Opens her profile page, taps its second photo and opens the gallery the page starts. */
    private GalleryActivity openGalleryOnSecondPhoto() throws Exception {
        controller = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        // the photos of the profile the page shows
        ViewPager photos = controller.get().findViewById(R.id.default_profile_view).findViewById(R.id.profilePhotosViewPager);
        // The adapter can be null while the photos load, so it is checked before its count is
        // read.
        TestBackend.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
        photos.setCurrentItem(1, false);
        // Waiting for at least two child views lets getChildAt(1) return a view after the jump.
        TestBackend.await(() -> photos.getChildCount() >= 2);
        photos.getChildAt(1).performClick();

        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        // The page passes the tapped position; the -1 default makes the check fail if the extra is
        // absent.
        assertEquals(1, opened.getIntExtra("SELECTED_INDEX", -1));
        return Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
    }

    /** Opens the overflow menu of the page of the given photo and picks the item of that title. */
    private static void choose(GalleryActivity gallery, String photoId, String title) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoFragment
                    && photoId.equals(((ProfilePhoto) fragment.getArguments().getSerializable("PHOTO")).getPhotoImageId())) {
                fragment.getView().findViewById(R.id.gallery_overflow_icon).performClick();
            }
        }
        // The popup opened by the overflow click is the latest one the shadow has seen.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                // Stops at the first item with exactly this title.
                return;
            }
        }
        // Reached only when no item has the title, so a renamed item makes the test fail with the
        // title named.
        throw new AssertionError("no menu item " + title);
    }

    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPhotoSetAsPrimaryBecomesHerFirstPhotoOnTheServer() throws Exception {
        GalleryActivity gallery = openGalleryOnSecondPhoto();

        choose(gallery, "a2.jpg", "Set as primary");

        List<String> stored = server.profiles().of(ana.userId).photos;
        TestBackend.await(() -> "Primary photo changed".equals(ShadowToast.getTextOfLatestToast()));
        // [a1, a2, a3] becomes [a2, a1, a3]: the chosen photo moves to the front and the others
        // keep their order.
        assertEquals(Arrays.asList("a2.jpg", "a1.jpg", "a3.jpg"), stored);
        // The member profile kept on the device also names the new primary photo.
        assertEquals("a2.jpg", UserPreferences.getMemberProfile().getPrimaryPhotoId());
        // the gallery shows the new primary photo first
        assertEquals("1 of 3", gallery.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aDeletedPhotoIsGoneFromTheServerAndTheGalleryCloses() throws Exception {
        GalleryActivity gallery = openGalleryOnSecondPhoto();

        choose(gallery, "a2.jpg", "Delete this photo");
        confirmDelete();

        // A successful delete closes the gallery; waiting on isFinishing avoids a fixed delay.
        TestBackend.await(() -> gallery.isFinishing());
        // Only a2.jpg is removed, and the remaining photos keep their order.
        assertEquals(Arrays.asList("a1.jpg", "a3.jpg"), server.profiles().of(ana.userId).photos);
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeleteTheServerRefusesLeavesTheGalleryOpen() throws Exception {
        GalleryActivity gallery = openGalleryOnSecondPhoto();
        // the photo is already gone on the server (deleted on another device)
        server.profiles().of(ana.userId).photos.remove("a2.jpg");

        // The app still lists a2.jpg, so it can still be picked from its page.
        choose(gallery, "a2.jpg", "Delete this photo");
        confirmDelete();

        // A refused delete still posts a reply, with isSuccess false.
        TestBackend.await(() -> deleteReply != null);
        assertFalse(deleteReply.isSuccess());
        assertFalse(gallery.isFinishing());
        // The app did send the delete for that photo id; the refusal came from the server.
        assertTrue(server.requests().contains("DELETE /api/userphotos/a2.jpg"));
    }

    @Test
    public void aCaptionEditIsSentToHerSiteAndMemberUrl() throws Exception {
        // Calls the photo API directly rather than through a screen, and execute runs the call
        // synchronously; Integer.parseInt needs the account id to be numeric.
        ApiClient.getInstance().getPhotoApi().updatePhotoCaption(SiteUtils.getSiteCode(), Integer.parseInt(ana.userId),
                2, "At the lake").execute();

        // The site code and member id are path segments of the PUT; the value 2 and the caption
        // are not checked here.
        assertTrue(server.requests().contains("PUT /rest/photo/sitecode=" + SiteUtils.getSiteCode() + "/userid=" + ana.userId));
    }
}
