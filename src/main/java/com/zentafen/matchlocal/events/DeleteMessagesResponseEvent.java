/*
 * Response to a delete-messages request, adding nothing to its base.
 */
package com.zentafen.matchlocal.events;

public class DeleteMessagesResponseEvent extends BaseResponseEvent {
}
