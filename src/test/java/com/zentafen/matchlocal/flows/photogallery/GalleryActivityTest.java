/*
 * Checks, under Robolectric against a local test backend, that tapping the shown photo on another
 * member's profile opens the gallery screen with that member's three photos. setUp creates a
 * viewing account and a viewed one, gives the viewed one three photos and signs the API client in
 * as the viewer. Each test then stores the viewer as the cached current user, subscriber or not,
 * before tapFaysPhoto walks from a blank activity through the profile screen into the gallery.
 * tearDown stops the server and empties the default Realm.
 */
package com.zentafen.matchlocal.flows.photogallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

/** A member's photo tapped on their profile opens the full-screen gallery of that member's photos. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's content provider so the image loading on the profile and gallery
        // screens has it under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        server.profiles().of(fay.userId).photos.addAll(Arrays.asList("f1.jpg", "f2.jpg", "f3.jpg"));
        // Requests sent by the screens carry the viewer's session token.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
    }

    @After
    public void tearDown() {
        server.close();
        // Clears everything the screens left in the default Realm so the cached user and other
        // stored data do not reach the next test; try-with-resources closes the instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    private void signedInAs(boolean subscriber) {
        // Gson builds the cached user from a JSON literal; with subscriber false the text ends in
        // "isSubscriber":false}.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
    }

    /** Opens fay's profile, waits for her photos from the server and taps the one shown. */
    private GalleryActivity tapFaysPhoto() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        // The profile screen is built from the intent the blank caller activity actually started,
        // not from one written here.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView indicator = profile.findViewById(R.id.photosViewPagerIndicator);
        // "1/3" appears once the profile has the three photos from the server and shows the first
        // of them.
        TestBackend.await(() -> "1/3".contentEquals(indicator.getText()));
        View photo = profile.findViewById(R.id.profilePhotosViewPager).findViewById(R.id.profileImage);
        photo.performClick();

        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
    }

    @Test
    public void tappedPhotoOpensTheGalleryOfTheMembersPhotosToSwipeThrough() throws Exception {
        signedInAs(true);
        GalleryActivity gallery = tapFaysPhoto();

        ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The title counts from one: page index 0 reads "1 of 3".
        assertEquals("1 of 3", gallery.getSupportActionBar().getTitle().toString());

        pager.setCurrentItem(2);
        // Index 2 is the last of the three pages, so the title reads "3 of 3".
        assertEquals("3 of 3", gallery.getSupportActionBar().getTitle().toString());

        // all photos as a grid, titled with the member's name
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_grid));
        RecyclerView grid = gallery.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("fay", gallery.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aFreeMembersPhotoCommentLeadsToTheSubscriptionScreen() throws Exception {
        // A viewer who is not a subscriber.
        signedInAs(false);
        GalleryActivity gallery = tapFaysPhoto();

        View page = gallery.findViewById(R.id.viewpager);
        ((EditText) page.findViewById(R.id.gallery_comment_edit_text)).setText("Lovely view");
        page.findViewById(R.id.gallery_comment_send).performClick();

        // Sending a comment as a non-subscriber starts the subscription screen.
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
