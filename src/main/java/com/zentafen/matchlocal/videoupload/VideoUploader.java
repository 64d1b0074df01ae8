/*
 * Runs the three-step story upload. start stores the callback and asks UploadStatusPoller for an
 * upload ticket. onStatusReady sends the video file to the ticket's upload URL, and confirmUpload
 * then reports the finished upload using the ticket id. Each step is asynchronous and only its
 * success starts the next step. Any failure ends in UploadCallback.onFailure, and onSuccess comes
 * only after confirmation.
 */
package com.zentafen.matchlocal.videoupload;

import com.zentafen.android.networklib.api.UserStoriesApi;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.StoryUploadRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoUploader implements UploadStatusPoller.StatusListener {
    private final String videoPath;
    private final UploadStatusPoller statusPoller;
    private UserStoriesApi apiService = ApiClient.getInstance().getProductService();
    /**
     * Replaced on each start; when it is null, results are dropped without notice.
     */
    private VideoUploadManager.UploadCallback callback;

    VideoUploader(String videoPath) {
        this.videoPath = videoPath;
        this.statusPoller = new UploadStatusPoller(this);
    }

    void start(VideoUploadManager.UploadCallback callback) {
        this.callback = callback;
        statusPoller.startPolling();
    }

    @Override
    public void onStatusReady(final StoryUploadRequest storyUploadRequest) {
        uploadVideo(storyUploadRequest);
    }

    private void uploadVideo(final StoryUploadRequest storyUploadRequest) {
        // Create RequestBody instance from file
        final File originalFile = new File(videoPath);
        // The file is not read here; OkHttp streams it when the request is sent.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("video/*; charset=utf-8"), originalFile);

        // Only a successful HTTP response moves on to confirmation. An error status or a
        // transport failure reports onFailure here.
        apiService.uploadStoryContent(storyUploadRequest.getUploadUrl(), "video/mp4", requestFile).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response == null || !response.isSuccessful()) {
                    notifyFailure();
                    return;
                }
                confirmUpload(storyUploadRequest);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                notifyFailure();
            }
        });
    }

    private void confirmUpload(StoryUploadRequest storyUploadRequest) {
        // Runs only after the file upload returned a 2xx status; the ticket id tells the service
        // which upload to update.
        apiService.updateStoryUploadRequest(storyUploadRequest.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // An unsuccessful confirmation reports onFailure.
                if (response == null || !response.isSuccessful()) {
                    notifyFailure();
                    return;
                }

                notifySuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                notifyFailure();
            }
        });
    }

    @Override
    public void onFailure() {
        notifyFailure();
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
