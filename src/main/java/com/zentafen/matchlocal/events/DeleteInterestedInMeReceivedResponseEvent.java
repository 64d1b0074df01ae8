/*
 * Response to deleting a received interested-in-me entry; adds nothing.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestedInMeReceivedResponseEvent extends BaseResponseEvent {
}
