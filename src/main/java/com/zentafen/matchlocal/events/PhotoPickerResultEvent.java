package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;

/**
 * Posted sticky by the batch photo editor when the member asks for more photos: the source to pick
 * from (0 gallery, 1 Facebook, 2 camera, 3 the system picker) and the photos already queued.
 */
public class PhotoPickerResultEvent {
    private final int optionIndex;
    private final BatchPhotoUploads batchUploads;

    public PhotoPickerResultEvent(int optionIndex, BatchPhotoUploads batchUploads) {
        this.optionIndex = optionIndex;
        this.batchUploads = batchUploads;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public BatchPhotoUploads getBatchUploads() {
        return batchUploads;
    }
}
