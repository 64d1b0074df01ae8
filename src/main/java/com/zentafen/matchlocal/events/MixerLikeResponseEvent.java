/*
 * Response paired with the like request; it adds nothing to the base response event.
 */
package com.zentafen.matchlocal.events;

public class MixerLikeResponseEvent extends BaseResponseEvent {
}
