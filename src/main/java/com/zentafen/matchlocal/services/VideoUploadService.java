/*
 * Accepts a video job only while no job is held: the first start command reads size, frame rate
 * and media from the intent, builds a playlist, and hands encoding to a background HandlerThread.
 * A normal end of encoding is not reported by the handler; an EncodingFinishedEvent arriving on
 * EventBus starts the upload of the encoder's output file. Each outcome (encoding error, upload
 * success or failure, fifteen-minute timeout) updates one shared notification, and every outcome
 * except the timeout deletes the temporary files before stopping the service. The encoder,
 * playlist and notification builder are shared fields, so the started notification must be shown
 * and the encoder created before any later step uses them.
 */
package com.zentafen.matchlocal.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.video.EncodingFinishedEvent;
import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.tutorials.matchstories.MatchStoriesHelper;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.video.VideoEncoder;
import com.zentafen.matchlocal.video.playlist.VideoClip;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;
import com.zentafen.matchlocal.videoupload.VideoUploadManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Encodes the selected media into a video on a worker thread, uploads it and
 * reports progress through notifications.
 */
public class VideoUploadService extends Service {
    /**
     * Intent extra keys read by onStartCommand; when absent, width, height and frame rate fall
     * back to 1280, 720 and 25.
     */
    public static String WIDTH_EXTRA = "WIDTH_KEY";
    public static String HEIGHT_EXTRA = "HEIGHT_KEY";
    public static String FRAME_RATE_EXTRA = "FRAME_RATE_KEY";
    public static String MEDIA_LIST_EXTRA = "MEDIA_LIST_KEY";
    public static String RECIPE_LIST_EXTRA = "RECIPE_LIST_KEY";

    private final static String TAG = "VideoUploadService";

    /**
     * Job parameters written on the main thread in onStartCommand before the message is sent, then
     * read on the worker thread when it builds the encoder.
     */
    private int width;
    private int height;
    private int frameRate;
    private ArrayList<Media> selectedMedia;
    private ArrayList<VideoClip> recipes;
    private VideoPlaylist mediaPlan;
    /**
     * Created in handleMessage; the upload callback and deleteTempFiles read its output paths, so
     * they assume encoding has begun.
     */
    private VideoEncoder encoder;

    private Looper looper;
    private EncodeHandler workerHandler;

    /**
     * Null means no job is held; the first start command stores its id here and stopServiceSafely
     * clears it, which lets a later start command be accepted.
     */
    private Integer startId;

    /**
     * Created by showEncodingStartedNotification and then reused by every other show method, which
     * only change its text and style; notificationId stays 1, so each call replaces the previous
     * notification instead of adding one.
     */
    private NotificationCompat.Builder builder;
    private int notificationId = 1;
    private NotificationManager notificationManager;

    // Handler that receives messages from the thread
    private final class EncodeHandler extends Handler {
        public EncodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the worker thread. Showing this notification first creates builder and
            // notificationManager, which every later notification call needs.
            showEncodingStartedNotification();

            msg.getData();
            // Reads the fields set in onStartCommand; a normal return from encode() is not handled
            // here, since completion arrives as an EncodingFinishedEvent.
            encoder = new VideoEncoder(getApplicationContext(), width, height, frameRate, mediaPlan);

            try {
                encoder.encode();
            } catch (VideoEncoder.EncodingException e) {
                // On an encoding failure the user is told, clips and partial outputs are removed,
                // and the service stops.
                AppLogger.warn(TAG, "EncodingException: ", e);
                AppLogger.logException(e);
                showEncodingErrorNotification();
                deleteTempFiles();
                stopServiceSafely();
            }
        }
    }

    @Override
    public void onCreate() {
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.  We also make it
        // background priority so CPU-intensive work (e.g., video encoding) will not
        // disrupt our UI.

        EventBus.getDefault().register(this);

        // Starting the thread before getLooper lets that call return its looper; handleMessage and
        // the timeout both run on this one thread, one after the other.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        workerHandler = new EncodeHandler(looper);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command arriving while a job is held is ignored apart from the return value.
        if (this.startId == null) {
            this.startId = startId;

            // For each start request, send a message to start a job and deliver the
            // start ID so we know which request we're stopping when we finish the job
            Message msg = workerHandler.obtainMessage();
            msg.arg1 = startId;

            width = intent.getIntExtra(WIDTH_EXTRA, 1280);
            height= intent.getIntExtra(HEIGHT_EXTRA, 720);
            frameRate = intent.getIntExtra(FRAME_RATE_EXTRA, 25);
            selectedMedia = intent.getParcelableArrayListExtra(MEDIA_LIST_EXTRA);
            recipes = intent.getParcelableArrayListExtra(RECIPE_LIST_EXTRA);
            // The playlist is built from the selected media and then given the clip recipes;
            // deleteTempFiles later walks these clips for their source paths.
            mediaPlan = new VideoPlaylist(selectedMedia);
            mediaPlan.updateClipDurations(recipes);

            // The message carries only the start id in arg1; handleMessage takes its inputs from
            // the fields above.
            workerHandler.sendMessage(msg);

            // Schedule safeguard to force a stop after fifteen minutes
            workerHandler.postDelayed(() -> {
                showGeneralFailureNotification();
                stopSelf();
            }, 1000 * 60 * 15); // 15 minutes
        }

        // If we get killed after returning from here, don't restart
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new EncodingFinishedEvent deliveries before the worker thread
        // is torn down.
        EventBus.getDefault().unregister(this);
        // Drop the pending safeguard so it cannot fire once the service is gone
        workerHandler.removeCallbacksAndMessages(null);
        // Quitting the looper ends the HandlerThread and drops anything still queued on it.
        looper.quit();
        super.onDestroy();
    }

    /**
     * Must run before any other show method: it creates the builder on the uploads channel and
     * looks up the notification manager, both kept in fields.
     */
    private void showEncodingStartedNotification() {
        builder = new NotificationCompat.Builder(this, "match_channel_uploads")
                .setSmallIcon(R.mipmap.ic_match_notifications)
                .setContentTitle(getString(R.string.video_encoding_notification_title))
                .setContentText(getString(R.string.start_encoding_notification));

        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * This and the following show methods differ only in their text resource; each adds big-text
     * style to the shared builder and reposts under the same id.
     */
    private void showEncodingErrorNotification() {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        builder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setStyle(style)
                .setContentTitle(getString(R.string.video_encoding_notification_title))
                .setContentText(getString(R.string.encoding_exception_notification));

        notificationManager.notify(notificationId, builder.build());
    }

    private void showEncodingFinishedNotification() {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        builder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setStyle(style)
                .setContentTitle(getString(R.string.video_encoding_notification_title))
                .setContentText(getString(R.string.finished_encoding_notification));

        notificationManager.notify(notificationId, builder.build());
    }

    private void showUploadSuccessNotification() {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        builder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setStyle(style)
                .setContentTitle(getString(R.string.video_encoding_notification_title))
                .setContentText(getString(R.string.finished_upload_notification_success));

        notificationManager.notify(notificationId, builder.build());
    }

    private void showUploadFailureNotification() {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        builder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setStyle(style)
                .setContentTitle(getString(R.string.video_encoding_notification_title))
                .setContentText(getString(R.string.finished_upload_notification_failure));

        notificationManager.notify(notificationId, builder.build());
    }

    private void showGeneralFailureNotification() {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        builder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setStyle(style)
                .setContentTitle(getString(R.string.video_encoding_notification_title))
                .setContentText(getString(R.string.finished_general_notification_failure));

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * EventBus BACKGROUND mode delivers this off the main thread. The encoder's output file path
     * is what gets uploaded, so encoder must already exist.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EncodingFinishedEvent event) {
        AppLogger.debug(TAG, "outputFilename: " + encoder.getOutputDirPath() + " " + encoder.getOutputFileName());
        showEncodingFinishedNotification();
        VideoUploadManager uploadManager = new VideoUploadManager(encoder.getOutputFilePath());

        // Both callbacks notify, clean up and stop the service; only success tracks the screen and
        // asks for a profile refresh, and only failure resets the stored last upload time to 0.
        uploadManager.startUpload(new VideoUploadManager.UploadCallback() {
            @Override
            public void onSuccess() {
                AppLogger.debug(getTag(), "Upload successful");
                showUploadSuccessNotification();
                AnalyticsTracker2.trackScreen("_MS_UPLOADSUCCESS");
                deleteTempFiles();
                stopServiceSafely();

                // Posted after the stop request, it asks for the current user's profile using the
                // cached age value.
                EventBus.getDefault().post(new ProfileRequestEvent(CurrentUserCache.getAge()));
            }

            @Override
            public void onFailure() {
                AppLogger.debug(getTag(), "Upload failed");
                showUploadFailureNotification();
                deleteTempFiles();
                MatchStoriesHelper.saveLastUploadTime(getApplicationContext(), 0L);
                stopServiceSafely();
            }
        });
    }

    /**
     * Deletes each clip's source file, then the encoder's video and audio outputs; null paths and
     * files that no longer exist are skipped, and delete results are ignored. Needs both mediaPlan
     * and encoder set.
     */
    private void deleteTempFiles() {
        for (VideoClip videoClip : mediaPlan.getClips()) {
            String path = videoClip.getSourcePath();
            if (path != null) {
                File clip = new File(path);
                if (clip.exists()) {
                    clip.delete();
                }
            }
        }
        String outputFilePath = encoder.getOutputFilePath();
        if (outputFilePath != null) {
            File file = new File(outputFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        String audioOutputPath = encoder.getAudioOutputPath();
        if (audioOutputPath != null) {
            File file = new File(audioOutputPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * stopSelf() is used because ignored start commands still count as later start ids. Clearing
     * startId first means a repeated call logs and falls back to stopSelf().
     */
    private void stopServiceSafely() {
        if (startId != null) {
            startId = null;
            stopSelf();
        } else {
            Crashlytics.log("In VideoUploadSercice#shutdown mStartId is null");
            stopSelf();
        }

    }

    static String getTag() {
        return TAG;
    }
}
