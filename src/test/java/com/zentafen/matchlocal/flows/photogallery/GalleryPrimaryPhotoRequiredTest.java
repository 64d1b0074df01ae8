/*
 * Drives the path from another member's profile into the gallery and onto its like button while
 * the primary-photo-required A/B flag is saved, and checks that the member is prompted, then sent
 * to manage photos, while the server sees no like. The test starts its own backend and signs eve
 * in with a session token and a cached user whose JSON carries no photo. It then opens fay's
 * profile the way another screen would: it builds ProfileActivity from the intent that a plain
 * caller activity started. tearDown closes the server and empties the default Realm, so whatever
 * the test stored there does not reach later tests.
 */
package com.zentafen.matchlocal.flows.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Where a primary photo is required (A/B test), a member without one who likes a photo in the
 * gallery is asked to add a photo, and no like is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPrimaryPhotoRequiredTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
        // Everything in the default Realm is deleted inside one transaction; the
        // try-with-resources closes the instance even if the commit throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void aMemberWithoutAPrimaryPhotoIsSentToHerPhotosInsteadOfLiking() throws Exception {
        server = TestBackend.start();
        // Registers Picasso's content provider under Robolectric, so that image loading on the
        // profile and the gallery can start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account eve = server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // Fay gets two photos, which is why the pager indicator is later awaited as "1/2".
        server.profiles().of(fay.userId).photos.addAll(Arrays.asList("f1.jpg", "f2.jpg"));
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // eve has no photo
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":true}", CurrentUser.class));
        AppPreferences.setProfileVisibility(1);
        // The flag is saved as in test under variant "test1", the state in which a like from a
        // member without a photo is expected to be refused.
        AbTest required = new AbTest();
        required.setName("android.primaryphoto.required");
        required.setVariantName("test1");
        required.setIsInTest(true);
        RealmList<AbTest> tests = new RealmList<>();
        tests.add(required);
        AbTestFlags.saveAbTests(new AbTestResult(tests));

        // A bare activity serves only as the starter; its shadow records the intent that
        // startByEncryptedIdOnly sends.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView indicator = profile.findViewById(R.id.photosViewPagerIndicator);
        // Waiting for "1/2" means fay's profile and both photos have arrived from the backend; the
        // click below needs an image in the pager to land on.
        TestBackend.await(() -> "1/2".contentEquals(indicator.getText()));
        // Tapping the profile image opens the gallery; its intent is taken from the profile's
        // shadow and used to build GalleryActivity.
        profile.findViewById(R.id.profilePhotosViewPager).findViewById(R.id.profileImage).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();

        // The like button is looked up inside the view pager, so it belongs to the page currently
        // shown.
        gallery.findViewById(R.id.viewpager).findViewById(R.id.gallery_likes_image).performClick();

        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add a primary photo to like fay.",
                ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the dialog button posted before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(ManagePhotosActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // The backend's request log must hold no entry containing "like": the prompt replaces the
        // like instead of following it.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("like")));
    }
}
