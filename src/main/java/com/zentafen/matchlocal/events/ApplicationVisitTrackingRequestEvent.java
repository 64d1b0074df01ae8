/*
 * Wraps one tracking payload string, fixed at construction, in a request event typed to expect an
 * ApplicationVisitTrackingResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class ApplicationVisitTrackingRequestEvent extends EventRequest<ApplicationVisitTrackingResponseEvent> {
	
	private final String trackingPayload;
	
	public ApplicationVisitTrackingRequestEvent(String trackingPayload) {
		this.trackingPayload = trackingPayload;
	}
	
	public String getTrackingPayload() {
		return trackingPayload;
	}
}
