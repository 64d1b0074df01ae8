package com.zentafen.matchlocal.flows.photoupload;

/**
 * The host of the batch photo editor: crops the photo at a position of the batch.
 */
public interface PhotoEditorListener {
    void cropPhoto(int position, PhotoItem photo);
}
