/*
 * Checks, under Robolectric against a local test backend, that a subscribing viewer's comment and
 * like on another member's photo reach the server, and that the like shows on the profile
 * afterwards. setUp makes two accounts, gives the viewed one two photos, signs the API client in
 * as the viewer and caches the viewer as a subscriber. openFaysGallery walks from a blank activity
 * into the profile and then into the gallery. It keeps the profile and the gallery's intent in
 * fields because the like test later hands the gallery's result back to that profile by hand.
 */
package com.zentafen.matchlocal.flows.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.MessagingEndpoints;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** A subscriber likes and comments on a member's photo in the gallery opened from her profile. */
@RunWith(RobolectricTestRunner.class)
public class GalleryLikeCommentTest {

    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        server.profiles().of(fay.userId).photos.addAll(Arrays.asList("f1.jpg", "f2.jpg"));
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":true}", CurrentUser.class));
        AppPreferences.setProfileVisibility(1);
    }

    @After
    public void tearDown() {
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * Set by openFaysGallery and read by the like test when it returns the gallery's result to the
     * profile.
     */
    private ProfileActivity profile;
    private Intent opened;

    /** Fay's profile, and her gallery opened from its photo (the profile waits for its answer). */
    private GalleryActivity openFaysGallery() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView indicator = profile.findViewById(R.id.photosViewPagerIndicator);
        // "1/2" shows once both photos have arrived and the first is on screen.
        TestBackend.await(() -> "1/2".contentEquals(indicator.getText()));
        profile.findViewById(R.id.profilePhotosViewPager).findViewById(R.id.profileImage).performClick();
        // The profile starts the gallery for a result, so the intent is taken from the for-result
        // record rather than from getNextStartedActivity.
        opened = shadowOf(profile).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
    }

    @Test
    public void aCommentOnAPhotoReachesTheMemberAsAMessage() throws Exception {
        GalleryActivity gallery = openFaysGallery();
        View page = gallery.findViewById(R.id.viewpager);
        ((EditText) page.findViewById(R.id.gallery_comment_edit_text)).setText("Lovely view");
        page.findViewById(R.id.gallery_comment_send).performClick();

        // The comment is sent asynchronously, so the test waits until the conversation holds a
        // message.
        TestBackend.await(() -> !server.messaging().between(eve.userId, fay.userId).isEmpty());
        List<MessagingEndpoints.Message> sent = server.messaging().between(eve.userId, fay.userId);
        // The first stored message carries the typed text unchanged and is addressed to the viewed
        // member.
        assertEquals("Lovely view", sent.get(0).content);
        assertEquals(fay.userId, sent.get(0).to);
    }

    @Test
    public void aLikedPhotoLikesTheMemberAndLeavesTheProfileLiked() throws Exception {
        GalleryActivity gallery = openFaysGallery();
        View heart = gallery.findViewById(R.id.viewpager).findViewById(R.id.gallery_like_animation_view);
        gallery.findViewById(R.id.viewpager).findViewById(R.id.gallery_likes_image).performClick();
        // the host does not pass the heart's new visibility on to its drawable, which plays once visible
        ((ImageView) heart).getDrawable().setVisible(true, false);
        // the heart's animation plays before the like is sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // A type 3 interaction from the viewer to the viewed member appears only after the
        // animation has run and the like is sent.
        TestBackend.await(() -> !server.interactions().between(3 /* like */, eve.userId, fay.userId).isEmpty());
        // The like is recorded in one direction only: there is nothing from the viewed member to
        // the viewer.
        assertTrue(server.interactions().between(3, fay.userId, eve.userId).isEmpty());

        // back on the profile the gallery's answer says she is liked: its like button says so
        gallery.onBackPressed();
        // Robolectric does not pass a result from one built activity to another, so the gallery's
        // result code and data are delivered to the profile under the intent it started the
        // gallery with.
        shadowOf(profile).receiveResult(opened, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Once the result is in, tapping the like button is expected to make the window show the
        // already-liked text.
        profile.findViewById(R.id.fabLikeOrClose).performClick();
        // Runs the work the tap posted to the main looper before the window is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.shows(profile.getWindow().getDecorView(), profile.getString(R.string.liked_already)));
    }
}
