package com.zentafen.matchlocal.events.video;

/**
 * Posted by VideoEncoder once the story video file is written; VideoUploadService then uploads it.
 */
public class EncodingFinishedEvent {
}
