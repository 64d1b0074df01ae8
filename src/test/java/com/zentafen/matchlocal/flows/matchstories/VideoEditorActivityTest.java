/*
 * Drives the story editor end to end under Robolectric. DevicePhotos answers MediaStore queries
 * with six generated PNGs, and openFromTutorial reaches the editor through the tutorial's button.
 * The helpers find the gallery tabs inside DualGalleryFragment and click grid cells after forcing
 * a layout. The tests check how many photos a story takes, slide order, voice-overs, the Facebook
 * tabs fed by FacebookAccountStandIn, the frame-rate setting, and publishing through
 * VideoUploadService to the test backend. The static photo list, sticky EventBus events and the
 * Facebook account are reset in setUp or tearDown, so each test starts clean.
 */
package com.zentafen.matchlocal.flows.matchstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import android.preference.ListPreference;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.facebook.FacebookAccountStandIn;
import com.zentafen.matchlocal.flows.matchstories.gallery.DualGalleryFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.FacebookAlbumPhotosFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.FacebookAlbumsFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.FacebookUserPhotosFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.GalleryFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.matchstories.gallery.MediaSelectorAdapter;
import com.zentafen.matchlocal.flows.matchstories.gallery.MediaSelectorFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.touch.SwipeTouchCallback;
import com.zentafen.matchlocal.flows.matchstories.gallery.SettingsActivity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.video.playlist.VideoClip;
import com.zentafen.matchlocal.flows.tutorials.matchstories.MatchStoriesTutorialActivity;
import com.zentafen.matchlocal.services.VideoUploadService;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The story editor, opened from the tutorial's last page: photos picked from the device gallery
 * become the story's slides, which go on to the preview and are published to the member's story.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

    /** The device's photo library as MediaStore answers it: newest first. */
    public static class DevicePhotos extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share one list;
         * setUp clears and refills it, so files from earlier tests never linger.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walking down from the last index yields newest first: with six photos, row 0 is
            // photos.get(5), which is why gallery position 1, after the camera tile, is that
            // photo.
            for (int i = photos.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Each requested column is filled by name: DATA gets the file path, DATE_ADDED
                    // gets 1000 plus the index so later files count as newer, _ID gets the index
                    // plus one as a long, and any other column gets 0.
                    row[c] = MediaStore.Images.Media.DATA.equals(column) ? photos.get(i).getAbsolutePath()
                            : MediaStore.Images.Media.DATE_ADDED.equals(column) ? 1000 + i
                            : MediaStore.Images.Media._ID.equals(column) ? (Object) (long) (i + 1) : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Robolectric does not create the manifest's providers, so Picasso's provider is set up
        // for image loading, and DevicePhotos is registered under the MediaStore authority so the
        // gallery's queries reach it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        // Storage access is granted up front so that the gallery can read the photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DevicePhotos.photos.clear();
        // Six PNGs, 64 to 69 pixels wide, are written to the cache; together with the camera tile
        // they make the seven cells the publishing test counts.
        for (int i = 0; i < 6; i++) {
            File photo = new File(context.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64 + i, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DevicePhotos.photos.add(photo);
        }
    }

    @After
    public void tearDown() {
        server.close();
        // A sticky event such as FpsChangedEvent would otherwise outlive this test and reach the
        // next one; the Facebook device account is cleared for the same reason.
        EventBus.getDefault().removeAllStickyEvents();
        FacebookAccountStandIn.reset();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next second, so work posted with a short delay
        // also completes before the assertions.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private VideoEditorActivity openFromTutorial() {
        // The editor is reached the way a member reaches it: every tutorial page is searched for
        // the got-it button, and only a page that holds one is clicked; the intent that click
        // records is checked, then used to build the editor.
        MatchStoriesTutorialActivity tutorial = Robolectric.buildActivity(MatchStoriesTutorialActivity.class).setup().get();
        for (Fragment page : tutorial.getSupportFragmentManager().getFragments()) {
            View gotIt = page.getView().findViewById(R.id.btn_match_stories_GotIt);
            if (gotIt != null) {
                gotIt.performClick();
            }
        }
        Intent editor = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, editor).setup().get();
        idle();
        return activity;
    }

    /** The device gallery's grid: the camera tile first, then the photos, newest first. */
    private static RecyclerView deviceGallery(VideoEditorActivity editor) {
        return tab(editor, GalleryFragment.class).getView().findViewById(R.id.photos_recycler_view);
    }

    /**
     * Only the child fragments of a DualGalleryFragment are searched, because the tabs live in its
     * child fragment manager; the first child of the requested class wins, and if none matches the
     * test fails.
     */
    private static Fragment tab(VideoEditorActivity editor, Class<? extends Fragment> kind) {
        for (Fragment shown : editor.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DualGalleryFragment) {
                for (Fragment tab : shown.getChildFragmentManager().getFragments()) {
                    if (kind.isInstance(tab)) {
                        return tab;
                    }
                }
            }
        }
        throw new AssertionError("no device gallery shown");
    }

    private static void pick(RecyclerView gallery, int position) {
        // In a test nothing lays out the RecyclerView, and it has no view holders until it is laid
        // out, so it is measured and placed at a fixed 1080 by 4000 size before a holder is looked
        // up and clicked.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 1080, 4000);
        gallery.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void photosPickedInTheGalleryArePublishedAsTheMembersStoryAndTheProfileSaysSo() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        // Posting the session request logs the member in; waiting for GET /api/me ensures the app
        // holds a session before it uploads.
        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> server.requests().contains("GET /api/me"));

        VideoEditorActivity editor = openFromTutorial();
        RecyclerView gallery = deviceGallery(editor);
        // Seven cells: the camera tile plus the six device photos.
        assertEquals(7, gallery.getAdapter().getItemCount());
        // Positions 1 and 3 are photos.get(5) and photos.get(3), newest first, and they become the
        // slides in the order they were picked.
        Intent preview = pickTwoAndGoOn(editor, gallery, 1, 3);
        ArrayList<Media> slides = preview.getParcelableArrayListExtra("mediaList");
        assertEquals(2, slides.size());
        assertEquals(DevicePhotos.photos.get(5).getAbsolutePath(), slides.get(0).getUri().getPath());
        assertEquals(DevicePhotos.photos.get(3).getAbsolutePath(), slides.get(1).getUri().getPath());

        VideoPreviewActivity previewScreen = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.publishButton).performClick();
        // The publish click only records the service start, so the service is built and handed one
        // start command by hand.
        Intent upload = shadowOf(previewScreen).getNextStartedService();
        Robolectric.buildService(VideoUploadService.class, upload).create().startCommand(0, 1);
        // The upload finishes off the main thread; storyLength turns non-null once the server
        // holds the story.
        TestBackend.await(() -> server.video().storyLength(ana.userId) != null);

        // back on a profile, the member is told her story is on its way
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity serves as the caller that startByEncryptedIdOnly starts from, and the
        // intent it records opens the profile.
        ProfileActivity.startByEncryptedIdOnly(caller, ana.userId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        // After idling, the dialog is looked up by its tag; finding it shows the profile knew of
        // the submitted story.
        VideoSubmittedDialogFragment submitted = (VideoSubmittedDialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(VideoSubmittedDialogFragment.logTag);
        assertNotNull(submitted);
        submitted.getView().findViewById(R.id.video_submitted_got_it_button).performClick();
        idle();
        // Got it dismisses the dialog, so its tag no longer finds anything.
        assertNull(profile.getSupportFragmentManager().findFragmentByTag(VideoSubmittedDialogFragment.logTag));
    }

    /** A story takes two to five photos: a sixth is refused, and one alone does not go on. */
    @Test
    public void aStoryTakesTwoToFivePhotos() throws Exception {
        VideoEditorActivity editor = openFromTutorial();
        RecyclerView gallery = deviceGallery(editor);

        // With a single pick, next keeps the editor on the gallery (its background is still
        // visible) and shows a toast with the minimum message formatted with 2; startsWith allows
        // more text after it.
        pick(gallery, 1);
        editor.findViewById(R.id.next_button).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.galleryBackgroundView).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(String.format(context.getString(R.string.select_min), 2)));

        // Positions 2 to 5 add four more picks, five in all.
        for (int position = 2; position <= 5; position++) {
            pick(gallery, position);
        }
        // Old toasts are cleared so that the next assertion sees only the one caused by the sixth
        // pick.
        ShadowToast.reset();
        pick(gallery, 6);
        assertEquals(context.getString(R.string.slide_selection_gallery_max), ShadowToast.getTextOfLatestToast());
        // With five photos, next moves to the slide strip within the editor: no activity starts
        // and the gallery background goes away.
        editor.findViewById(R.id.next_button).performClick();
        idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(View.GONE, editor.findViewById(R.id.galleryBackgroundView).getVisibility());
    }

    /**
     * The first next click leaves the gallery for the strip and the second asks for the preview;
     * if a voice nudge shows, its no-thanks button is pressed, and the preview activity must then
     * have been started.
     */
    private Intent pickTwoAndGoOn(VideoEditorActivity editor, RecyclerView gallery, int first, int second) {
        pick(gallery, first);
        pick(gallery, second);
        editor.findViewById(R.id.next_button).performClick();
        idle();
        editor.findViewById(R.id.next_button).performClick();
        idle();
        // A null result is allowed, because the nudge does not always appear.
        VoiceNudgeDialog nudge = (VoiceNudgeDialog) editor.getSupportFragmentManager().findFragmentByTag(VoiceNudgeDialog.TAG);
        if (nudge != null) {
            nudge.getView().findViewById(R.id.noThanks).performClick();
        }
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    /** A voice recorded over a slide rides with it to the preview, and no nudge is shown. */
    @Test
    public void aVoiceRecordedOverASlideGoesToThePreview() throws Exception {
        // Audio permission and the microphone feature are given so that the mic button records.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        VideoEditorActivity editor = openFromTutorial();
        RecyclerView gallery = deviceGallery(editor);
        pick(gallery, 1);
        pick(gallery, 2);
        editor.findViewById(R.id.next_button).performClick();
        idle();

        View mic = editor.findViewById(R.id.micProgressButton);
        // The first click starts recording over the current slide and the second stops it; idling
        // after each lets the posted work run.
        mic.performClick();
        idle();
        mic.performClick();
        idle();
        editor.findViewById(R.id.next_button).performClick();
        idle();

        // After a recording no nudge is shown: the preview starts at once, its first clip carries
        // an enabled m4a voice, and the second clip has no source.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(VoiceNudgeDialog.TAG));
        Intent preview = shadowOf(editor).getNextStartedActivity();
        ArrayList<VideoClip> clips = preview.getParcelableArrayListExtra("recipeList");
        assertTrue(clips.get(0).isSourceEnabled());
        assertTrue(clips.get(0).getSourcePath().endsWith(".m4a"));
        assertNull(clips.get(1).getSourcePath());
    }

    /** The Facebook tab signs in to the device's Facebook account and offers its photos. */
    @Test
    public void photosPickedFromFacebookBecomeSlides() throws Exception {
        // Three photos are given as JSON whose source is the file URI of device photos 0 to 2, so
        // the images load from disk.
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 3; i++) {
            photos.put(new JSONObject().put("id", String.valueOf(700 + i)).put("created_time", "2026-01-0" + (i + 1))
                    .put("source", Uri.fromFile(DevicePhotos.photos.get(i)).toString()));
        }
        // This sets the account the Facebook tab signs in to; tearDown clears it.
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "42").put("name", "Ana").put("photos", photos));
        VideoEditorActivity editor = openFromTutorial();

        Fragment facebook = tab(editor, FacebookUserPhotosFragment.class);
        // Signing in loads the photos asynchronously, so the wait lasts until the grid's adapter
        // holds all three.
        facebook.getView().findViewById(R.id.facebookButton).performClick();
        RecyclerView grid = facebook.getView().findViewById(R.id.photos_recycler_view);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        // This grid has no camera tile, so positions 0 and 2 are the first and third photos, which
        // become FACEBOOK_IMAGE slides with their source URIs.
        Intent preview = pickTwoAndGoOn(editor, grid, 0, 2);
        ArrayList<Media> slides = preview.getParcelableArrayListExtra("mediaList");
        assertEquals(Media.Type.FACEBOOK_IMAGE, slides.get(0).getType());
        assertEquals(Uri.fromFile(DevicePhotos.photos.get(0)), slides.get(0).getUri());
        assertEquals(Uri.fromFile(DevicePhotos.photos.get(2)), slides.get(1).getUri());
    }

    /** A photo let go on the Facebook tab renumbers the gallery tab's picks once the gallery is turned to. */
    @Test
    public void theGalleryTabShowsTheOrderChangedOnTheFacebookTab() throws Exception {
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 2; i++) {
            photos.put(new JSONObject().put("id", String.valueOf(700 + i)).put("created_time", "2026-01-0" + (i + 1))
                    .put("source", Uri.fromFile(DevicePhotos.photos.get(i)).toString()));
        }
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "42").put("name", "Ana").put("photos", photos));
        VideoEditorActivity editor = openFromTutorial();
        // The ViewPager belongs to the gallery tab's parent; the test turns to page 0 for the
        // device gallery and to page 1 for the Facebook tab.
        androidx.viewpager.widget.ViewPager pages = tab(editor, GalleryFragment.class).getParentFragment().getView().findViewById(R.id.pager);
        RecyclerView gallery = deviceGallery(editor);
        Fragment facebook = tab(editor, FacebookUserPhotosFragment.class);

        pages.setCurrentItem(1);
        idle();
        facebook.getView().findViewById(R.id.facebookButton).performClick();
        RecyclerView grid = facebook.getView().findViewById(R.id.photos_recycler_view);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // A Facebook photo picked first takes place 1, so the gallery photo picked next shows "2".
        pick(grid, 0);
        pages.setCurrentItem(0);
        idle();
        pick(gallery, 1);
        assertEquals("2", ((android.widget.TextView) gallery.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.galleryOrder)).getText().toString());

        pages.setCurrentItem(1);
        idle();
        // Picking the same Facebook cell again lets it go; once the pager is turned back, the
        // gallery pick is renumbered "1".
        pick(grid, 0);
        pages.setCurrentItem(0);
        idle();

        assertEquals("1", ((android.widget.TextView) gallery.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.galleryOrder)).getText().toString());
    }

    /** The frame rate chosen in the encoder settings is the one the story is made at. */
    @Test
    public void theEncoderSettingsFrameRateMakesTheVideo() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListPreference) settings.findPreference("fps")).setValue("15");
        assertEquals(15, EventBus.getDefault().getStickyEvent(com.zentafen.matchlocal.events.matchstories.FpsChangedEvent.class).getFps());

        VideoEditorActivity editor = openFromTutorial();
        Intent preview = pickTwoAndGoOn(editor, deviceGallery(editor), 1, 2);
        VideoPreviewActivity previewScreen = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.publishButton).performClick();
        // The rate travels to the upload service under FRAME_RATE_EXTRA; 0 is returned when the
        // extra is missing, so a missing rate fails the test.
        assertEquals(15, shadowOf(previewScreen).getNextStartedService().getIntExtra(VideoUploadService.FRAME_RATE_EXTRA, 0));
    }

    /** A slide dragged along the strip keeps its new place in the story; an empty slot takes none. */
    @Test
    public void slidesDraggedInTheStripKeepTheirNewOrder() throws Exception {
        VideoEditorActivity editor = openFromTutorial();
        RecyclerView gallery = deviceGallery(editor);
        // Picks photos.get(5), then photos.get(3).
        pick(gallery, 1);
        pick(gallery, 3);
        editor.findViewById(R.id.next_button).performClick();
        idle();

        // The strip is the recycler view of the MediaSelectorFragment; if several were shown, the
        // last one found would be used.
        RecyclerView strip = null;
        for (Fragment shown : editor.getSupportFragmentManager().getFragments()) {
            if (shown instanceof MediaSelectorFragment) {
                strip = shown.getView().findViewById(R.id.photos_recycler_view);
            }
        }
        assertNotNull(strip);
        // The touch callback is called directly instead of simulating a drag: moving slot 0 onto
        // slot 1 is accepted, while moving onto slot 2, empty with only two slides, is refused.
        SwipeTouchCallback drag = new SwipeTouchCallback((MediaSelectorAdapter) strip.getAdapter());
        assertTrue(drag.onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1)));
        assertFalse(drag.onMove(strip, strip.findViewHolderForAdapterPosition(1), strip.findViewHolderForAdapterPosition(2)));
        idle();

        editor.findViewById(R.id.next_button).performClick();
        idle();
        ((VoiceNudgeDialog) editor.getSupportFragmentManager().findFragmentByTag(VoiceNudgeDialog.TAG))
                .getView().findViewById(R.id.noThanks).performClick();
        ArrayList<Media> slides = shadowOf(editor).getNextStartedActivity().getParcelableArrayListExtra("mediaList");
        // After the swap photos.get(3) leads, the reverse of the pick order.
        assertEquals(DevicePhotos.photos.get(3).getAbsolutePath(), slides.get(0).getUri().getPath());
        assertEquals(DevicePhotos.photos.get(5).getAbsolutePath(), slides.get(1).getUri().getPath());
    }

    /** "Add media", then Facebook: the account's albums are listed, and an album's photos join the story. */
    @Test
    public void photosAddedFromAFacebookAlbumJoinTheStory() throws Exception {
        // Two photos sit in a single album with count 2; this account has albums but no top-level
        // photos.
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 2; i++) {
            photos.put(new JSONObject().put("id", String.valueOf(800 + i)).put("created_time", "2026-02-0" + (i + 1))
                    .put("source", Uri.fromFile(DevicePhotos.photos.get(i)).toString()));
        }
        JSONArray albums = new JSONArray().put(new JSONObject().put("id", "900").put("name", "Trips")
                .put("created_time", "2026-02-01").put("count", 2).put("photos", photos));
        FacebookAccountStandIn.setDeviceAccount(new JSONObject().put("id", "42").put("name", "Ana").put("albums", albums));
        VideoEditorActivity editor = openFromTutorial();
        // One device pick and next open the strip, where more media can be added.
        pick(deviceGallery(editor), 1);
        editor.findViewById(R.id.next_button).performClick();
        idle();

        editor.findViewById(R.id.addMediaButton).performClick();
        // The first item of the add-media list is clicked to reach the Facebook albums.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.uploadList);
        menu.performItemClick(null, 0, 0);
        idle();
        Fragment albumList = null;
        Fragment albumPhotos = null;
        // The children of every shown fragment are scanned, keeping the last album list and the
        // last album grid found; if either is missing, the lines below throw.
        for (Fragment shown : editor.getSupportFragmentManager().getFragments()) {
            for (Fragment page : shown.getChildFragmentManager().getFragments()) {
                albumList = page instanceof FacebookAlbumsFragment ? page : albumList;
                albumPhotos = page instanceof FacebookAlbumPhotosFragment ? page : albumPhotos;
            }
        }
        // Signing in lists the single album; the rows are laid out by hand, as pick does, before
        // the row's text1 is clicked to open the album.
        albumList.getView().findViewById(R.id.facebookButton).performClick();
        RecyclerView rows = albumList.getView().findViewById(R.id.photos_recycler_view);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text1).performClick();

        // The album's photos appear in the other fragment; position 1 is photos.get(1).
        RecyclerView grid = albumPhotos.getView().findViewById(R.id.photos_recycler_view);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        pick(grid, 1);
        // Two next clicks and the nudge's no-thanks reach the preview, as in pickTwoAndGoOn.
        editor.findViewById(R.id.next_button).performClick();
        idle();
        editor.findViewById(R.id.next_button).performClick();
        idle();
        ((VoiceNudgeDialog) editor.getSupportFragmentManager().findFragmentByTag(VoiceNudgeDialog.TAG))
                .getView().findViewById(R.id.noThanks).performClick();
        ArrayList<Media> slides = shadowOf(editor).getNextStartedActivity().getParcelableArrayListExtra("mediaList");
        // The device photo picked first stays first, and the album photo follows as a file URI.
        assertEquals(2, slides.size());
        assertEquals(DevicePhotos.photos.get(5).getAbsolutePath(), slides.get(0).getUri().getPath());
        assertEquals(Uri.fromFile(DevicePhotos.photos.get(1)), slides.get(1).getUri());
    }
}
