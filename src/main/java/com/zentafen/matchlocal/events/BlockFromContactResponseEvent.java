/*
 * Response to a block-from-contact request, adding nothing to its base.
 */
package com.zentafen.matchlocal.events;

public class BlockFromContactResponseEvent extends BaseResponseEvent {
}
