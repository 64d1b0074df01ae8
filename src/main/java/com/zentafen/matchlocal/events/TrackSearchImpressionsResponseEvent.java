/*
 * Response type for impression tracking; it has no members beyond BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class TrackSearchImpressionsResponseEvent extends BaseResponseEvent {
}
