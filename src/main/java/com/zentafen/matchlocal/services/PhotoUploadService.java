/*
 * Uploads a set of profile photos in the background one page at a time and reports progress in a
 * system notification. onStartCommand accepts one set while idle, shows the notification and hands
 * the photos to a handler on a background thread; the handler builds a PhotoUploadBatch and sends
 * each photo of the current page out as a BatchPhotoUploadRequestEvent on EventBus. Responses come
 * back through onMessageEvent, which updates the counters and notification, marks photos done and
 * asks the handler for the next page once the batcher reports the current one finished. A null
 * page ends the run with a completion notification, sticky refresh events and stopSelf, and a
 * 15-minute timer ends it in a similar way if the run has not finished.
 */
package com.zentafen.matchlocal.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.BatchPhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.BatchPhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.LoadingStateEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoUploadBatch;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.log.AppLogger;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoUploadService extends Service {

    private static final String TAG = PhotoUploadService.class.getSimpleName();

    private NotificationManager notificationManager;
    /**
     * Created in showProgressNotification and reused by the update and completion methods, which
     * therefore rely on a start having been accepted first.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Reset at each accepted start; completedCount rises for successes and failures alike and
     * drives the progress text.
     */
    private int completedCount = 0;
    private int failureCount = 0;
    private int successCount = 0;
    /**
     * Never changes, so each notify call replaces the same notification.
     */
    private int notificationId = 1;

    private UploadHandler serviceHandler;
    private Looper looper;
    /**
     * Built by the start message of a run and reused for each later page.
     */
    private PhotoUploadBatch batcher;

    private BatchPhotoUploads photos;
    private int profileId;
    /**
     * Null while idle; holds the start id of the running upload, and start requests arriving while
     * it is set are ignored.
     */
    private Integer startId = null;

    @Override
    public void onCreate() {

        EventBus.getDefault().register(this);

        // A dedicated looper thread keeps the blocking image downloads in uploadPhoto off the main
        // thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        looper = thread.getLooper();
        serviceHandler = new UploadHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Ignore new start requests while an upload is running
        if (this.startId == null) {

            completedCount = 0;
            failureCount = 0;
            successCount = 0;
            // Used here only for the initial count in the notification; the handler reads the
            // photos again from the message bundle.
            BatchPhotoUploads photos = intent.getParcelableExtra("photos");
            this.startId = startId;

            showProgressNotification(photos);

            Message msg = serviceHandler.obtainMessage();
            msg.arg1 = startId;

            int profileId = intent.getIntExtra("profileId", 0);

            Bundle bundle = new Bundle();
            bundle.putParcelable("photos", photos);
            bundle.putInt("profileId", profileId);

            msg.setData(bundle);
            // Runs on the handler thread, where handleMessage builds the batcher and dispatches
            // the first page.
            serviceHandler.sendMessage(msg);

            // LoadingStateEvent(true) is posted unless the caller passes false; an absent extra
            // counts as true.
            if (intent.getBooleanExtra("dont_send_progress_event", true))
                EventBus.getDefault().post(new LoadingStateEvent(true));

            serviceHandler.postDelayed(() -> finishUpload(), 900000); // wait 15 mins before stopping
        }

        // The system does not recreate the service after killing it, so an interrupted run is
        // dropped.
        return START_NOT_STICKY;
    }

    /**
     * Timeout path: reports completion with whatever counts exist and stops the service regardless
     * of start id, unlike the normal end in dispatchBatch.
     */
    private void finishUpload() {
        showCompletionNotification();
        EventBus.getDefault().postSticky(new LoadingStateEvent(false));
        EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));
        EventBus.getDefault().postSticky(new BatchUploadsEvent(null, true));
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // the 15-minute stop posted for the batch must not fire once the service is gone (as in VideoUploadService)
        serviceHandler.removeCallbacksAndMessages(null);
        // Ends the background thread; messages still queued are discarded.
        looper.quit();
        super.onDestroy();
    }

    private final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // The start message lacks the next_batch flag, so only it reads profileId and photos
            // and builds a new batcher; next-page messages reuse the existing batcher.
            if (!bundle.getBoolean("next_batch", false)) {
                profileId = bundle.getInt("profileId");
                photos = bundle.getParcelable("photos");
                // The list is copied, so paging works on its own list rather than the one inside
                // photos.
                batcher = new PhotoUploadBatch(new ArrayList<>(photos.getPhotos()));
            }

            // dispatchBatch treats a null page as the end of the run.
            dispatchBatch(batcher.nextPage());
        }
    }

    private void dispatchBatch(final List<PhotoItem> batch) {

        // Each photo of the page is sent at once; the next page waits until responses or failures
        // let the batcher report this one finished.
        if (batch != null) {
            for (PhotoItem photo : batch) {
                uploadPhoto(photo);
            }
        } else {
            AppLogger.debug(TAG, "dispatchBatch(): batch is null");

            showCompletionNotification();
            AppLogger.debug(TAG, "finishing sending progressbar event off and refreshing ");

            EventBus.getDefault().postSticky(new LoadingStateEvent(false));
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));
            EventBus.getDefault().postSticky(new BatchUploadsEvent(null, true));
            // Also cancels the 15-minute timeout posted in onStartCommand, so finishUpload does
            // not run after this normal finish.
            serviceHandler.removeCallbacksAndMessages(null);
            if (startId != null) {
                int startId = this.startId;
                // Cleared before stopping so a later start is accepted; stopSelf(startId) stops
                // only if no newer start request arrived since.
                this.startId = null;
                stopSelf(startId);
            } else {
                Crashlytics.log("In PhotoUploadSercice#dispatchBatch(batch) mStartId is null");
                stopSelf();
            }
        }
    }

    private void uploadPhoto(PhotoItem photo) {

        String uploadFilePath;

        // uploadFilePath is used only by the plain-file branch and the log line below.
        if (photo.getFileUri() != null) {
            uploadFilePath = photo.getUri().getPath();
        } else {
            if (photo.getContentUri().toString().startsWith("content://")) {
                uploadFilePath = photo.getContentUri().toString();
            } else {
                uploadFilePath = photo.getUri().getPath();
            }
        }

        AppLogger.debug(TAG, "uploadPhotoToServer profileId: " + profileId + " sourcePath: " + uploadFilePath);

        // Remote images are downloaded with Picasso, whose get blocks until the bitmap is ready,
        // then saved to a cache file that is uploaded in their place.
        if (photo.getUri().toString().startsWith("http")) {
            try {

                Bitmap b = Picasso.get().load(photo.getUri().toString()).get();

                AppLogger.debug(TAG, "uploadPhotoToServer: got bitmap");

                // The cache name joins seconds since the epoch and the photo number, so photo 2 at
                // second T becomes facebook_T_2.jpg.
                Uri aUri = Uri.fromFile(ProfilePhotoStorage.saveBitmapToCache(this, b,
                        "facebook_" + System.currentTimeMillis() / 1000 + "_" + photo.getPhotoNum() + ".jpg"));

                BatchPhotoUploadRequestEvent batchPhotoUploadRequestEvent = new BatchPhotoUploadRequestEvent(photo.getImageSource(),
                        profileId, aUri.getPath(), "", photo.getPhotoNum(), photo.getUri().getPath().toString());

                EventBus.getDefault().post(batchPhotoUploadRequestEvent);

            } catch (IOException e) {
                e.printStackTrace();
                // A failed download or save never produces a response event, so the photo is
                // counted and marked here to keep the page from stalling.
                markUploadFailed(photo.getUri().getPath().toString());
            }

        } else if (photo.getUri().toString().startsWith("content://")) {
            try {

                Bitmap b = Picasso.get().load(photo.getUri().toString()).get();

                AppLogger.debug(TAG, "uploadPhotoToServer: got bitmap");

                Uri aUri = Uri.fromFile(ProfilePhotoStorage.saveBitmapToCache(this, b,
                        "facebook_" + System.currentTimeMillis() / 1000 + "_" + photo.getPhotoNum() + ".jpg"));

                BatchPhotoUploadRequestEvent batchPhotoUploadRequestEvent = new BatchPhotoUploadRequestEvent(photo.getImageSource(),
                        profileId, aUri.getPath(), "", photo.getPhotoNum(), photo.getContentUri().toString());

                EventBus.getDefault().post(batchPhotoUploadRequestEvent);

            } catch (IOException e) {
                e.printStackTrace();
                markUploadFailed(photo.getUri().getPath());
            }

        } else {

            // Local files are uploaded from their own path with no cached copy.
            BatchPhotoUploadRequestEvent batchPhotoUploadRequestEvent = new BatchPhotoUploadRequestEvent(photo.getImageSource(), profileId, uploadFilePath, "", photo.getPhotoNum());
            EventBus.getDefault().post(batchPhotoUploadRequestEvent);
        }
    }

    /**
     * Counts the photo as completed and failed, then may queue the next page just as a failed
     * server response does.
     */
    private void markUploadFailed(String originalPath) {
        batcher.markUploaded(originalPath);
        completedCount++;
        failureCount++;
        updateProgressNotification();
        requestNextBatch();
    }

    /**
     * BACKGROUND mode delivers responses off the main thread, so notification updates and batcher
     * changes made here also run off it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(BatchPhotoUploadResponseEvent batchPhotoUploadResponseEvent) {

        int photoNumber = ((BatchPhotoUploadRequestEvent) batchPhotoUploadResponseEvent.getRequestEvent()).getPhotoNum();
        AppLogger.debug(TAG, "onEvent: BatchPhotoUploadResponseEvent: photoNumber: " + photoNumber);

        logResponse(batchPhotoUploadResponseEvent);

        handleUploadResponse(batchPhotoUploadResponseEvent);
    }

    private void logResponse(BatchPhotoUploadResponseEvent batchPhotoUploadResponseEvent) {
        int photoNumber = ((BatchPhotoUploadRequestEvent) batchPhotoUploadResponseEvent.getRequestEvent()).getPhotoNum();
        AppLogger.debug(TAG, "onEvent: BatchPhotoUploadResponseEvent: photoNumber: " + photoNumber);

        if (batchPhotoUploadResponseEvent.isSuccess()) {

            AppLogger.debug(TAG, "BatchPhotoUploadResponseEvent: " + getString(R.string.myprofile_upload_success) + " " + photoNumber);

        } else if (batchPhotoUploadResponseEvent.getError() != null && batchPhotoUploadResponseEvent.getError().getDetail() != null) {

            // Detail text containing "duplicate" is only logged as a warning; handleUploadResponse
            // still counts it as a failure.
            if (batchPhotoUploadResponseEvent.getError().getDetail().contains("duplicate")) {
                AppLogger.warn(TAG, "BatchPhotoUploadResponseEvent: Ignoring duplicate message");
            } else {
                AppLogger.error(TAG, "BatchPhotoUploadResponseEvent: 1 " + batchPhotoUploadResponseEvent.getError().getCode() + " " + photoNumber);
            }
        } else if (!batchPhotoUploadResponseEvent.isSuccess()) {

            AppLogger.error(TAG, "BatchPhotoUploadResponseEvent: 2 " + batchPhotoUploadResponseEvent.getErrorMessage() + " " + photoNumber);

        } else {
            AppLogger.error(TAG, "BatchPhotoUploadResponseEvent: 3 " + getString(R.string.myprofile_upload_failed_other) + " " + photoNumber);
        }
    }

    private void handleUploadResponse(BatchPhotoUploadResponseEvent batchPhotoUploadResponseEvent) {

        // Both outcomes mark the photo done and count it as completed so the page can finish; they
        // differ in which counter rises.
        if (batchPhotoUploadResponseEvent.isSuccess()) {

            processPhotoResponse(batchPhotoUploadResponseEvent);
            successCount++;
            updateProgressNotification();

        } else {

            // Failed uploads, duplicates included, are processed as well
            processPhotoResponse(batchPhotoUploadResponseEvent);

            // Each of the three failure cases adds one to failureCount; only their debug logs
            // differ.
            if (batchPhotoUploadResponseEvent.getError() != null && batchPhotoUploadResponseEvent.getError().getDetail() != null) {

                if (batchPhotoUploadResponseEvent.getError().getDetail().contains("duplicate")) {

                    failureCount++;
                    AppLogger.debug(TAG, "duplicate mProgressFailure: " + failureCount);

                } else {
                    failureCount++;
                    AppLogger.debug(TAG, "other mProgressFailure: " + failureCount);
                }

            } else {
                failureCount++;
                AppLogger.debug(TAG, "unknown mProgressFailure: " + failureCount);
            }

            updateProgressNotification();
        }

        requestNextBatch();
    }

    /**
     * Runs after each counted outcome and queues a next_batch message only once the batcher
     * reports the current page fully uploaded.
     */
    private void requestNextBatch() {
        // Request the next batch
        if (batcher.isAllUploaded()) {
            Message msg = serviceHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putBoolean("next_batch", true);
            msg.setData(bundle);
            serviceHandler.sendMessage(msg);
        }
    }

    private void processPhotoResponse(BatchPhotoUploadResponseEvent batchPhotoUploadResponseEvent) {

        // For remote or content images this is the cache file, not the source.
        String uploadPath = ((BatchPhotoUploadRequestEvent) batchPhotoUploadResponseEvent.getRequestEvent()).getPath();

        // Marks the source photo by its original path when the request has one, otherwise by the
        // uploaded path.
        if (((BatchPhotoUploadRequestEvent) batchPhotoUploadResponseEvent.getRequestEvent()).getOriginalPath() == null) {
            String removePath = ((BatchPhotoUploadRequestEvent) batchPhotoUploadResponseEvent.getRequestEvent()).getPath();
            batcher.markUploaded(removePath);
        } else {
            String removePath = ((BatchPhotoUploadRequestEvent) batchPhotoUploadResponseEvent.getRequestEvent()).getOriginalPath();
            batcher.markUploaded(removePath);
        }

        AppLogger.debug(TAG, "processPhotoResponse uploadPath: " + uploadPath);
        batcher.markUploaded(uploadPath);
        // Deletes the cached copy at the uploaded path once its response has arrived.
        batcher.deleteCachedFile(getApplicationContext(), uploadPath);

        completedCount++;
    }

    private void showProgressNotification(BatchPhotoUploads photos) {

        // Progress (0, 0, false) shows no bar at first; the text counts completed photos against
        // the total, for example (0/5).
        notificationBuilder = new NotificationCompat.Builder(this, "match_channel_uploads")
                .setSmallIcon(R.mipmap.ic_match_notifications)
                .setContentTitle(getString(R.string.photo_upload_notification_title))
                .setProgress(0, 0, false)
                .setContentText(getString(R.string.photo_upload_in_progress_notification_text) + " (" + completedCount + "/" + photos.getPhotos().size() + ")");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void showCompletionNotification() {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        notificationBuilder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setProgress(photos.getPhotos().size(), completedCount, false)
                .setContentTitle(getString(R.string.photo_upload_notification_title))
                .setProgress(0, 0, false)
                .setContentText(getString(R.string.photo_upload_complete_notification_text) + " (" + photos.getPhotos().size() + "/" + photos.getPhotos().size() + ")");

        // Failures are derived from successes, not failureCount: 5 photos with 3 successes read "3
        // successful 2 failed", which also covers photos still unanswered when the timeout fires.
        int failure = photos.getPhotos().size() - successCount;
        inboxStyle.setBigContentTitle(getString(R.string.photo_upload_complete_notification_text) + " (" + photos.getPhotos().size() + "/" + photos.getPhotos().size() + ")");
        inboxStyle.setSummaryText(successCount + " successful " + failure + " failed");
        notificationBuilder.setStyle(inboxStyle);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void updateProgressNotification() {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        notificationBuilder.setSmallIcon(R.mipmap.ic_match_notifications)
                .setProgress(photos.getPhotos().size(), completedCount, false)
                .setContentTitle(getString(R.string.photo_upload_notification_title))
                .setContentText(getString(R.string.photo_upload_in_progress_notification_text) + " (" + completedCount + "/" + photos.getPhotos().size() + ")");

        AppLogger.debug(TAG, getString(R.string.photo_upload_in_progress_notification_text) + " (" + completedCount + "/" + photos.getPhotos().size() + ")");

        inboxStyle.setBigContentTitle(getString(R.string.photo_upload_in_progress_notification_text) + " (" + completedCount + "/" + photos.getPhotos().size() + ")");
        // The summary uses the live counters, unlike the completion notification, which derives
        // failures from successes.
        inboxStyle.setSummaryText(successCount + " successful " + failureCount + " failed");
        notificationBuilder.setStyle(inboxStyle);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
