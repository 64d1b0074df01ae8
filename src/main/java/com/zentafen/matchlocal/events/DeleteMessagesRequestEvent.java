/*
 * Delete-messages request with no fields, answered by a DeleteMessagesResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class DeleteMessagesRequestEvent extends BaseRequestEvent<DeleteMessagesResponseEvent> {
}
