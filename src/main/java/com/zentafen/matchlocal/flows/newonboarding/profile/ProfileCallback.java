/*
 * Reports an outcome as a success flag plus an error message.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

public interface ProfileCallback {
	void onResult(boolean success, String errorMessage);
}
