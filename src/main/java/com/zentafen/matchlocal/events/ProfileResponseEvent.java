/*
 * Reads the profile list from the parent result and echoes the id or username from its
 * ProfileRequestEvent. A null list becomes a new empty list, which lets getProfile test for
 * emptiness. getProfile returns the first profile only when the call succeeded. Error text from
 * the parent is passed through, blanked or replaced by a string resource.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ProfileResponseEvent extends BaseResponseEvent {

    public int getProfileId() {
        return ((ProfileRequestEvent)getRequestEvent()).getProfileId();
    }

    public String getUsername() {
        return ((ProfileRequestEvent)getRequestEvent()).getUsername();
    }

    public List<Profile> getProfiles() {
        if (((ProfileListResponse) getResult()).getProfiles() == null) {
            return new ArrayList<>();
        }
        return ((ProfileListResponse) getResult()).getProfiles();
    }

    public Profile getProfile() {
        // Returns null both for a failed call and for a successful one with no profiles.
        if (succeeded() && !getProfiles().isEmpty()) {
            return getProfiles().get(0);
        }
        return null;
    }

    /**
     * Turns a "duplicate" error into the upload success text and hides "Unauthorized".
     */
    @Override
    public String getErrorMessage() {
        String errorMessage = super.getErrorMessage();

        // Null and empty messages both come back as an empty string, never null.
        if (TextUtils.isEmpty(errorMessage)) {
            return "";
        }
        else if (errorMessage.contains("duplicate")) {
            return MatchApplication.getInstance().getString(R.string.myprofile_upload_success);
        }
        else if ("Unauthorized".equals(errorMessage)) {
            AppLogger.debug("ProfileResponseEvent", "Ignoring Unauthorized message");
            return "";
        }

        return super.getErrorMessage();
    }

}
