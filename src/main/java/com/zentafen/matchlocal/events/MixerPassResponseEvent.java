/*
 * Response paired with the pass request; it adds nothing to the base response event.
 */
package com.zentafen.matchlocal.events;

public class MixerPassResponseEvent extends BaseResponseEvent {
}
