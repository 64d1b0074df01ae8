package com.zentafen.matchlocal.videoupload;

/**
** Logic for uploading video to the cloud.
**/
public final class VideoUploadManager {
    private final VideoUploader uploader;

    /**
     * A null path is rejected now because the file is only opened later, when the upload starts.
     */
    public VideoUploadManager(String videoFilePath) {
        if (videoFilePath == null) {
            throw new IllegalArgumentException("videoFilePath cannot be null");
        }

        uploader = new VideoUploader(videoFilePath);
    }

    /**
     *
     * @param callback to be passed to reactively notify callers on whether the upload was successful or not.
     */
    public void startUpload(UploadCallback callback) {
        // Each call starts a new upload request and replaces the stored callback.
        uploader.start(callback);
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

}
