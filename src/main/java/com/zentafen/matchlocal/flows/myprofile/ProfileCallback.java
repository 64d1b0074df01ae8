/*
 * Callback interface with a single notification that the profile has changed.
 */
package com.zentafen.matchlocal.flows.myprofile;

public interface ProfileCallback {

    void onProfileChanged();
}
