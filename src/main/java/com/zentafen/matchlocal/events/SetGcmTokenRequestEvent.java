package com.zentafen.matchlocal.events;

/**
 * Request that sends the GCM registration token.
 */
public class SetGcmTokenRequestEvent extends BaseRequestEvent<SetGcmTokenResponseEvent> {
	private final String token;
	
	public SetGcmTokenRequestEvent(String token) {
		this.token = token;
	}
	
	public String getToken() {
		return token;
	}
}
