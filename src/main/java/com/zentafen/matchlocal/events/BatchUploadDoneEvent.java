package com.zentafen.matchlocal.events;

/**
 * Posted when a batch of media has been handed to its upload service.
 */
public class BatchUploadDoneEvent {
}
