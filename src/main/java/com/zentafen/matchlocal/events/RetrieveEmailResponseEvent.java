/*
 * Response for the email lookup; it adds nothing to the base response event.
 */
package com.zentafen.matchlocal.events;

public class RetrieveEmailResponseEvent extends BaseResponseEvent {
}
