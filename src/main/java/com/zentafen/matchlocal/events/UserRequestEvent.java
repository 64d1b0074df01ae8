/*
 * Requests the current user and carries a forceRefresh flag that UserResponseEvent reads back.
 */
package com.zentafen.matchlocal.events;

public class UserRequestEvent extends BaseRequestEvent<UserResponseEvent>{

	/**
	 * Stays false unless the one-argument constructor sets it.
	 */
	public boolean forceRefresh = false;
	
	public UserRequestEvent(){}
	
	public UserRequestEvent(boolean forceRefresh){
		this.forceRefresh = forceRefresh;
	}
	
	public boolean getForceRefresh(){
		return forceRefresh;
	}
}
