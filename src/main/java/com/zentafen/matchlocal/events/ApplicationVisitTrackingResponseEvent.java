/*
 * Turns response data into a UrlAction by casting it to String, and yields no action when the
 * response or its data is null.
 */
package com.zentafen.matchlocal.events;

import actions.Action;
import actions.UrlAction;

public class ApplicationVisitTrackingResponseEvent extends EventResponse {
	
	@Override
	public Action getAction() {
		if (getResponse() == null || getResponse().getData() == null) return null;
		return new UrlAction((String) getResponse().getData());
	}
	
}
