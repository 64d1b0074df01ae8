/*
 * Callback fired when a profile edit finishes; implementers also inherit every member of
 * EditProfileConstants.
 */
package com.zentafen.matchlocal.flows.myprofile;

public interface ProfileEditCallback extends EditProfileConstants {

    void onEditFinished();

}
