/*
 * Response to an ID photo upload, adding nothing to its base.
 */
package com.zentafen.matchlocal.events;

public class IdPhotoUploadResponseEvent extends BaseResponseEvent {
}
