/*
 * Checks that a member who has just logged in through the test backend can set her second photo as
 * primary from the gallery opened on her own profile page. The test gives her account three photos
 * on the server, opens the profile page, moves its pager to the second photo and taps it, then
 * builds the gallery from the started intent. It finds that photo's page by its PHOTO argument,
 * picks "Set as primary" from the popup menu the page opens, waits for the confirming toast, and
 * checks both the server's photo order and the member profile kept in UserPreferences.
 */
package com.zentafen.matchlocal.flows.photogallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Right after a plain sign-in (nothing stored before it), the member sets one of her photos as her
 * primary photo in the gallery of her own profile page: the login handed on who she is.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryAfterSignInTest {
    private BackendServer server;
    private ActivityController<MyProfileG4Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's provider for the image loading on both screens.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // controller stays null if the test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aPhotoIsSetAsPrimaryRightAfterSigningIn() throws Exception {
        Accounts.Account ana = TestBackend.logInMember(server);
        server.profiles().of(ana.userId).photos.addAll(Arrays.asList("a1.jpg", "a2.jpg", "a3.jpg"));

        controller = Robolectric.buildActivity(MyProfileG4Activity.class).setup();
        ViewPager photos = controller.get().findViewById(R.id.default_profile_view).findViewById(R.id.profilePhotosViewPager);
        // The adapter can still be null while the photos load, so it is checked before its count
        // is read.
        TestBackend.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
        photos.setCurrentItem(1, false);
        // The second page is not laid out straight after the jump; waiting for at least two child
        // views lets getChildAt(1) return a view.
        TestBackend.await(() -> photos.getChildCount() >= 2);
        photos.getChildAt(1).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();

        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoFragment
                    && "a2.jpg".equals(((ProfilePhoto) fragment.getArguments().getSerializable("PHOTO")).getPhotoImageId())) {
                fragment.getView().findViewById(R.id.gallery_overflow_icon).performClick();
            }
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if ("Set as primary".contentEquals(item.getTitle())) {
                // The shadow hands out the menu's click listener, which is called with the item
                // whose title matches.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }

        TestBackend.await(() -> "Primary photo changed".equals(ShadowToast.getTextOfLatestToast()));
        // Setting a2 as primary moves it to the front and keeps the rest in order: [a1, a2, a3]
        // becomes [a2, a1, a3].
        assertEquals(Arrays.asList("a2.jpg", "a1.jpg", "a3.jpg"), server.profiles().of(ana.userId).photos);
        // The profile kept on the device belongs to the logged-in account and names the new
        // primary photo.
        assertEquals(ana.userId, UserPreferences.getMemberProfile().getUserId());
        assertEquals("a2.jpg", UserPreferences.getMemberProfile().getPrimaryPhotoId());
    }
}
