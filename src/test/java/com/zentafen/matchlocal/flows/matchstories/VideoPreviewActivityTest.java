/*
 * Tests publishing from the preview screen against the test backend. publishOneSlide builds a
 * one-slide intent from a generated PNG, clicks publish, and runs the started VideoUploadService
 * by hand. The server is varied: up with a session, closed after login, and with no login at all.
 * The tests check that the server holds the story, or that a failure notification is posted and
 * MatchStoriesHelper reports no recent upload. There is no shared setup, so each test starts and
 * closes its own server; the last test opens the preview with a voice-over clip and checks the end
 * time it shows.
 */
package com.zentafen.matchlocal.flows.matchstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.tutorials.matchstories.MatchStoriesHelper;
import com.zentafen.matchlocal.services.VideoUploadService;
import com.zentafen.matchlocal.video.playlist.VideoClip;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a story: the preview hands the slides to the upload service, which makes the video
 * and uploads it to the member's story on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Test
    public void publishUploadsTheStory() throws Exception {
        BackendServer server = TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        // the host creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        // Logging in and waiting for GET /api/me means the upload runs with a session.
        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> server.requests().contains("GET /api/me"));

        publishOneSlide(context);

        // The upload runs off the main thread, so this waits before asserting on the stored story.
        TestBackend.await(() -> server.video().storyLength(ana.userId) != null);
        assertNotNull(server.video().storyLength(ana.userId));
        server.close();
    }

    /** The server gone before the upload: the member is told, and may publish again at once. */
    @Test
    public void uploadThatCannotReachTheServerIsReported() throws Exception {
        BackendServer server = TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        server.accounts().create("ana@example.org", "secret1", "ana");
        EventBus.getDefault().post(new SessionRequestEvent("ana@example.org", "secret1", false));
        TestBackend.await(() -> server.requests().contains("GET /api/me"));
        // Closing the server after login leaves a session but nothing for the upload to reach.
        server.close();

        publishOneSlide(context);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String failed = context.getString(R.string.finished_upload_notification_failure);
        // Polls every posted notification for one whose text is the failure string; String.valueOf
        // turns a missing text into "null", which never matches.
        TestBackend.await(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> failed.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // No recent upload is recorded, so a failed publish does not hold back the next one.
        assertFalse(MatchStoriesHelper.wasUploadedRecently(context));
    }

    /** The server refusing the upload, the member's session having ended: she is told, and may publish again at once. */
    @Test
    public void uploadThatTheServerRefusesIsReported() throws Exception {
        BackendServer server = TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);

        // No account is created and no login is done here, so the server refuses; the wait covers
        // both the failure notice and the recent-upload flag being clear.
        publishOneSlide(context);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String failed = context.getString(R.string.finished_upload_notification_failure);
        TestBackend.await(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> failed.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                && !MatchStoriesHelper.wasUploadedRecently(context));
        server.close();
    }

    /** A slide with a voice-over whose file gives no length opens in the preview at the slide's own length. */
    @Test
    public void aSlideWithAVoiceOverOpensInThePreview() throws Exception {
        BackendServer server = TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        File picture = new File(context.getCacheDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File voice = new File(context.getCacheDir(), "voice.m4a");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // Zero bytes give a voice file with no readable length.
            out.write(new byte[64]);
        }
        // The first Media.Type value is used, whatever it is.
        Media media = new Media(Uri.fromFile(picture), Media.Type.values()[0], 0, 1, 0);
        ArrayList<Media> mediaList = new ArrayList<>();
        mediaList.add(media);
        VideoClip voiced = new VideoClip(media);
        // The clip wraps the same media and takes the voice file as its enabled source.
        voiced.setSourcePath(voice.getPath());
        voiced.setSourceEnabled(true);
        ArrayList<VideoClip> recipeList = new ArrayList<>();
        recipeList.add(voiced);
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putParcelableArrayListExtra("mediaList", mediaList)
                .putParcelableArrayListExtra("recipeList", recipeList);

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // The end label shows ":5" even though the voice file has no length.
        assertEquals(":5", ((TextView) preview.findViewById(R.id.endTime)).getText().toString());
        server.close();
    }

    /**
     * Writes a 64x48 PNG to the cache, overwriting any earlier one, and opens the preview with the
     * same mediaList and recipeList extras the editor sends.
     */
    private static void publishOneSlide(Context context) throws Exception {
        File picture = new File(context.getCacheDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media media = new Media(Uri.fromFile(picture), Media.Type.values()[0], 0, 1, 0);
        ArrayList<Media> mediaList = new ArrayList<>();
        mediaList.add(media);
        ArrayList<VideoClip> recipeList = new ArrayList<>();
        recipeList.add(new VideoClip(media));
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putParcelableArrayListExtra("mediaList", mediaList)
                .putParcelableArrayListExtra("recipeList", recipeList);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.publishButton).performClick();
        Intent started = shadowOf(preview).getNextStartedService();
        // The publish click must start VideoUploadService; since the start is only recorded, the
        // service is built and given one start command.
        assertEquals(VideoUploadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VideoUploadService.class, started).create().startCommand(0, 1);
    }
}
