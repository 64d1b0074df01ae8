/*
 * Event carrying a PhotoUpload reference together with a boolean enabled flag, both set by the
 * constructor.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.photoupload.PhotoUpload;

public class PhotoUploadFlagEvent {
    private PhotoUpload photoUpload;
    boolean enabled = false;

    public PhotoUploadFlagEvent(PhotoUpload photoUpload, boolean enabled) {
        this.photoUpload = photoUpload;
        this.enabled = enabled;
    }

    public PhotoUpload getPhotoUpload() {
        return this.photoUpload;
    }
}
