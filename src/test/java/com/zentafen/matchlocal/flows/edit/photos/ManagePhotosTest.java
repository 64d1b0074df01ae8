/*
 * Drives the real photo grid activity under Robolectric against a local test backend, and checks
 * each outcome twice: in the captions the grid shows and in the photo list the server holds for
 * the member. Every test first calls signIn, which starts the backend that tearDown later closes,
 * then opens the grid through open so the shared controller field can be ended afterwards. Editor
 * answers are fed straight into onActivityResult with a PhotoData extra. Loads and uploads finish
 * asynchronously, so results are checked through TestBackend.await rather than read at once.
 */
package com.zentafen.matchlocal.flows.edit.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.PhotoUpdate;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoData;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The member's photo grid: opened from the Me tab, it lists the photos the server holds; a deleted
 * photo, a photo dragged to the main slot and an uploaded photo are stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagePhotosTest {
    /**
     * Set by signIn and closed after every test, so each test runs against its own backend.
     */
    private BackendServer server;
    /**
     * Stays null when a test never opens the grid; after recreate it drives the newest instance,
     * which tearDown then ends.
     */
    private ActivityController<ManagePhotosActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle before the backend is closed below.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * Creates the member anna, gives the shared ApiClient her session token and caches a
     * CurrentUser for her, then seeds her server-side photo list in the order given, which is also
     * the order the grid is expected to show.
     */
    private Accounts.Account signIn(String... photoIds) throws Exception {
        server = TestBackend.start();
        Accounts.Account anna = server.accounts().create("anna@example.org", "secret1", "anna");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
        // Gson builds CurrentUser from JSON holding only userId, so every other field keeps its
        // default value.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId + "\"}", CurrentUser.class));
        // This is the server's own list, so tests that hold it later see deletes, reorders and
        // uploads as they happen.
        server.profiles().of(anna.userId).photos.addAll(Arrays.asList(photoIds));
        return anna;
    }

    private ManagePhotosActivity open(Intent intent) throws Exception {
        // setup() runs create, start and resume, so the grid starts loading at once; the
        // controller is kept for tearDown and recreate.
        controller = Robolectric.buildActivity(ManagePhotosActivity.class, intent).setup();
        return controller.get();
    }

    /** The captions of the grid's slots that hold a photo, in grid order. */
    private static List<String> shownPhotos(ManagePhotosActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.photosRecyclerView);
        List<String> captions = new ArrayList<>();
        // getChildCount covers only the slot views the RecyclerView has laid out, not every
        // adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View slot = grid.getChildAt(i);
            // A slot counts as holding a photo only when its delete button is visible; other slots
            // are skipped.
            if (slot.findViewById(R.id.deletePhotoButton).getVisibility() == View.VISIBLE) {
                captions.add(((TextView) slot.findViewById(R.id.photoCaptionTextView)).getText().toString());
            }
        }
        return captions;
    }

    private static ManagePhotosViewModel viewModel(ManagePhotosActivity activity) {
        // ViewModelProvider returns the instance already stored for this activity under the
        // activity's own factory, so the test acts on the same view model the grid uses.
        return new ViewModelProvider(activity, activity.getViewModelFactory()).get(ManagePhotosViewModel.class);
    }

    @Test
    public void meTabOpensTheGridOfServerPhotosAndADeleteReachesTheServer() throws Exception {
        Accounts.Account anna = signIn("photo-a", "photo-b");
        // Sets photo-b's caption on the server before the grid opens, so the first load shows it
        // while photo-a keeps an empty caption.
        ApiClient.getInstance().getPhotoApi().updatePhotos("photo-b",
                Collections.singletonList(new PhotoUpdate("/caption", "At the lake"))).execute();

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Idling the main looper after the tab click lets the switch to the Me tab finish before
        // its add-photo button is looked up.
        landing.findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        landing.findViewById(R.id.addPhotoButton).performClick();
        // The intent the landing screen started is reused to open the grid, so the grid receives
        // exactly what the landing screen sent.
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(ManagePhotosActivity.class.getName(), opened.getComponent().getClassName());

        ManagePhotosActivity activity = open(opened);
        TestBackend.await(() -> shownPhotos(activity).size() == 2);
        // Grid order follows the server list: photo-a with no caption, then photo-b with its
        // caption.
        assertEquals(Arrays.asList("", "At the lake"), shownPhotos(activity));

        RecyclerView grid = activity.findViewById(R.id.photosRecyclerView);
        // Child 1 is photo-b's slot; the wait ends only once the server list is exactly photo-a
        // alone, and the grid then shows a single empty caption.
        grid.getChildAt(1).findViewById(R.id.deletePhotoButton).performClick();
        TestBackend.await(() -> server.profiles().of(anna.userId).photos.equals(Collections.singletonList("photo-a")));
        assertEquals(Collections.singletonList(""), shownPhotos(activity));
    }

    @Test
    public void photoDraggedToTheMainSlotIsSavedAsMainOnLeaving() throws Exception {
        Accounts.Account anna = signIn("photo-a", "photo-b", "photo-c");
        // An empty intent is enough to open the grid directly, without the landing screen.
        ManagePhotosActivity activity = open(new Intent());
        TestBackend.await(() -> shownPhotos(activity).size() == 3);

        ManagePhotosViewModel viewModel = viewModel(activity);
        // The drag is driven through the view model rather than by touch: moving index 2 to 0
        // turns photo-a, photo-b, photo-c into photo-c, photo-a, photo-b.
        viewModel.startDrag();
        viewModel.movePhoto(2, 0);
        viewModel.endDrag();

        // The new order is only checked on the server after back is pressed; the test then waits
        // for both the stored order and the grid finishing.
        activity.onBackPressed();
        TestBackend.await(() -> server.profiles().of(anna.userId).photos.equals(Arrays.asList("photo-c", "photo-a", "photo-b")));
        TestBackend.await(activity::isFinishing);
    }

    @Test
    public void photosBackFromTheEditorAreUploadedWithTheirCaptionsAndTheSameOneAgainIsRefused() throws Exception {
        Accounts.Account anna = signIn("photo-a");
        ManagePhotosActivity activity = open(new Intent());
        TestBackend.await(() -> shownPhotos(activity).size() == 1);

        // Two temp files with different bytes, so the server sees two distinct uploads; picture is
        // sent again later to provoke the duplicate refusal.
        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        File lake = File.createTempFile("picked", ".jpg");
        Files.write(lake.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 5, 6});
        // the editor answers request 2 with the cropped, captioned photo (no thumbnail, as the grid hands it over)
        activity.onActivityResult(2, 2, new Intent().putExtra("KEY_DATA", new PhotoData("local-1", Uri.fromFile(picture), null, "Hiking", "gallery")));

        // Each await below reads this list again, so it sees the server's changes as they land.
        List<String> photos = server.profiles().of(anna.userId).photos;
        TestBackend.await(() -> photos.size() == 2);
        // The upload is appended after photo-a and shown with the caption the editor supplied.
        TestBackend.await(() -> shownPhotos(activity).equals(Arrays.asList("", "Hiking")));
        // Waiting for the success toast first keeps the second upload from starting until the
        // first has been reported.
        TestBackend.await(() -> activity.getString(R.string.manage_photos_upload_successful).equals(ShadowToast.getTextOfLatestToast()));
        activity.onActivityResult(2, 2, new Intent().putExtra("KEY_DATA", new PhotoData("local-2", Uri.fromFile(lake), null, "Lake", "gallery")));
        TestBackend.await(() -> photos.size() == 3 && shownPhotos(activity).equals(Arrays.asList("", "Hiking", "Lake")));
        TestBackend.awaitReplies();

        // the same picture again: the server refuses it and the photos shown stay
        Intent again = new Intent().putExtra("KEY_DATA", new PhotoData("local-3", Uri.fromFile(picture), null, "", "gallery"));
        // The PhotoData points at picture, the same bytes as the first upload, with a new local id
        // and an empty caption.
        activity.onActivityResult(2, 2, again);
        TestBackend.await(() -> activity.getString(R.string.manage_photos_upload_duplicate_error).equals(ShadowToast.getTextOfLatestToast()));
        // Still 3 on the server and the same three captions in the grid: a refused upload adds
        // nothing anywhere.
        assertEquals(3, photos.size());
        assertTrue(shownPhotos(activity).equals(Arrays.asList("", "Hiking", "Lake")));
    }

    @Test
    public void anUploadResultShownOnceIsNotShownAgainWhenTheScreenIsRecreated() throws Exception {
        signIn("photo-a");
        ManagePhotosActivity activity = open(new Intent());
        TestBackend.await(() -> shownPhotos(activity).size() == 1);

        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        activity.onActivityResult(2, 2, new Intent().putExtra("KEY_DATA", new PhotoData("local-1", Uri.fromFile(picture), null, "Hiking", "gallery")));
        TestBackend.await(() -> activity.getString(R.string.manage_photos_upload_successful).equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.awaitReplies();

        // Clears the toasts shown so far, so the count below covers only what happens after
        // recreation.
        ShadowToast.reset();
        // recreate destroys the activity and builds a new one from its saved state; the controller
        // now drives that new instance.
        ManagePhotosActivity recreated = controller.recreate().get();
        // The recreated grid reloads and shows the uploaded photo, yet must not repeat the
        // upload's toast.
        TestBackend.await(() -> shownPhotos(recreated).equals(Arrays.asList("", "Hiking")));
        TestBackend.awaitReplies();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anUploadRefusedWithAServerErrorPageIsReportedAndLeavesTheGrid() throws Exception {
        signIn("photo-a");
        // Overrides the upload route before the grid opens, so every POST to it answers 502 with
        // an HTML body.
        server.route("POST", "/api/my/photo", request -> BackendServer.Reply.status(502, "<html>Bad Gateway</html>"));
        ManagePhotosActivity activity = open(new Intent());
        TestBackend.await(() -> shownPhotos(activity).size() == 1);

        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        activity.onActivityResult(2, 2, new Intent().putExtra("KEY_DATA", new PhotoData("local-1", Uri.fromFile(picture), null, "Hiking", "gallery")));
        TestBackend.await(() -> activity.getString(R.string.manage_photos_upload_generic_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failed upload leaves only photo-a's slot in the grid.
        assertEquals(Collections.singletonList(""), shownPhotos(activity));
    }

    @Test
    public void fullCollectionHidesAddAndTheServerRefusesOneMore() throws Exception {
        // 26 ids, photo-a through photo-z, from 'a' plus 0 up to 'a' plus 25.
        String[] ids = new String[26];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = "photo-" + (char) ('a' + i);
        }
        Accounts.Account anna = signIn(ids);
        ManagePhotosActivity activity = open(new Intent());
        // Counts the view model's list rather than the grid's children, since with 26 photos only
        // the slots laid out become child views.
        TestBackend.await(() -> viewModel(activity).getPhotos() != null && viewModel(activity).getPhotos().size() == 26);
        // With the collection full, the add view is gone before any upload is tried.
        assertEquals(View.GONE, activity.findViewById(R.id.addPhotoImageView).getVisibility());

        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{9, 8, 7});
        // Feeds an upload anyway, as a camera photo with a thumbnail; the server must refuse it
        // and keep 26.
        activity.onActivityResult(2, 2, new Intent().putExtra("KEY_DATA",
                new PhotoData("local-1", Uri.fromFile(picture), Uri.fromFile(picture), "", "camera")));
        TestBackend.await(() -> activity.getString(R.string.manage_photos_upload_collection_full).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(26, server.profiles().of(anna.userId).photos.size());
    }

    /**
     * Reads the caption at index from the member's gallery through the API, and rethrows an
     * IOException as an AssertionError so callers, the await lambdas included, handle no checked
     * exception.
     */
    private static String serverCaption(Accounts.Account member, int index) {
        try {
            return ApiClient.getInstance().getPhotoApi().getPhotoGallery(member.userId).execute().body()
                    .getPhotos().get(index).getPhotoCaption().getText();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void captionFromTheEditorIsSavedAndAnEmptyOneClearsIt() throws Exception {
        Accounts.Account anna = signIn("photo-a");
        ManagePhotosActivity activity = open(new Intent());
        TestBackend.await(() -> shownPhotos(activity).size() == 1);

        // the editor (out of the build) answers request 1 with result 3: the photo with its caption
        activity.onActivityResult(1, 3, new Intent().putExtra("KEY_DATA", new PhotoData("photo-a", null, null, "Sunset", null)));
        // The PhotoData carries photo-a's id and no uri, so only its caption changes; the server
        // copy is awaited before the grid is checked.
        TestBackend.await(() -> "Sunset".equals(serverCaption(anna, 0)));
        assertEquals(Collections.singletonList("Sunset"), shownPhotos(activity));

        // An empty caption is sent as is and must clear the stored caption, not be ignored.
        activity.onActivityResult(1, 3, new Intent().putExtra("KEY_DATA", new PhotoData("photo-a", null, null, "", null)));
        TestBackend.await(() -> "".equals(serverCaption(anna, 0)));
        assertEquals(Collections.singletonList(""), shownPhotos(activity));
    }
}
