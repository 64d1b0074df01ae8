package com.zentafen.matchlocal.events;

/**
 * Posted when a long-running step such as an automatic login starts (true) and ends (false).
 */
public class UploadProgressEvent {

    final boolean inProgress;

    public UploadProgressEvent(boolean inProgress) {
        this.inProgress = inProgress;
    }
}
