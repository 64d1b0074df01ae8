/*
 * Response to deleting a sent interested-in-me entry; adds nothing.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestedInMeSentResponseEvent extends BaseResponseEvent {
}
