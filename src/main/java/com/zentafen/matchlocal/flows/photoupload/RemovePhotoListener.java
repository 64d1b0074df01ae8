package com.zentafen.matchlocal.flows.photoupload;

/**
 * Told by the batch editor's list each time a photo is removed from the batch.
 */
public interface RemovePhotoListener {
    void onPhotoRemoved();
}
