/*
 * Response for the profile save request; it adds nothing to the base response event.
 */
package com.zentafen.matchlocal.events;

public class ProfileSaveResponseEvent extends BaseResponseEvent {
}
