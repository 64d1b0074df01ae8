package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;

/**
 * Posted sticky with the photos queued for upload (null once the upload service is done, then
 * finished is true), so the profile screen counts them against its free photo slots.
 */
public class BatchUploadsEvent {
    private final BatchPhotoUploads batchUploads;
    private final boolean finished;

    public BatchUploadsEvent(BatchPhotoUploads batchUploads, boolean finished) {
        this.batchUploads = batchUploads;
        this.finished = finished;
    }

    public BatchPhotoUploads getBatchUploads() {
        return batchUploads;
    }

    public boolean isFinished() {
        return finished;
    }
}
