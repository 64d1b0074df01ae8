/*
 * Makes one request for a story upload ticket and passes the outcome to a StatusListener. A
 * response body goes to onStatusReady; a missing response or body, or a transport failure, goes to
 * onFailure.
 */
package com.zentafen.matchlocal.videoupload;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.StoryUploadRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadStatusPoller implements Callback<StoryUploadRequest> {

    private final StatusListener uploader;

    UploadStatusPoller(StatusListener uploader) {
        this.uploader = uploader;
    }

    void startPolling() {
        // Runs asynchronously; one startPolling call gives at most one listener callback.
        ApiClient.getInstance().getProductService().createStoryUploadRequest().enqueue(this);
    }

    @Override
    public void onResponse(Call<StoryUploadRequest> call, Response<StoryUploadRequest> response) {
        // A missing body is reported to the listener through onFailure.
        if (response == null || response.body() == null || uploader == null) {
            // Retrofit gives a null body for non-2xx responses, so HTTP errors also end here.
            if (uploader != null) {
                uploader.onFailure();
            }
            return;
        }

        uploader.onStatusReady(response.body());
    }

    @Override
    public void onFailure(Call<StoryUploadRequest> call, Throwable t) {
        if (uploader != null) {
            uploader.onFailure();
        }
    }

    interface StatusListener {
        void onStatusReady(StoryUploadRequest storyUploadRequest);

        void onFailure();

    }
}
