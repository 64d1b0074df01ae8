/*
 * Event pairing a PhotoUpload with an integer count; both are set in the constructor and only read
 * afterwards.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.photoupload.PhotoUpload;

public class PhotoUploadInfo {
    private PhotoUpload photoUpload;
    private int count;

    public PhotoUploadInfo(PhotoUpload photoUpload, int count) {
        this.photoUpload = photoUpload;
        this.count = count;
    }

    public PhotoUpload getPhotoUpload() {
        return this.photoUpload;
    }

    public int getCount() {
        return this.count;
    }
}
