/*
 * Exposes the first profile of a ShortcutProfileResponse result and echoes the shortcut id and
 * refresh flag from its ShortcutDataRequestEvent. Error text from the parent is passed through,
 * blanked or replaced by a string resource.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.response.ShortcutProfileResponse;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.log.AppLogger;

public class ShortcutDataResponseEvent extends BaseResponseEvent {

    private static final String TAG = ShortcutDataResponseEvent.class.getSimpleName();

    public String getShortcutId() {
        return ((ShortcutDataRequestEvent)getRequestEvent()).getShortcutId();
    }

    public String getDisplayName() {
        // Unlike getProfile, this reads index 0 with no success or null check, so it needs a
        // successful reply holding at least one profile.
        return ((ShortcutProfileResponse) getResult()).getProfiles().get(0).getDisplayName();
    }

    public boolean getForceRefresh() {
        return ((ShortcutDataRequestEvent)getRequestEvent()).getForceRefresh();
    }

    public MemberProfile getProfile() {
        // Even a success with a non-null result needs at least one profile, because index 0 is
        // read directly.
        if (succeeded() && getResult() != null) {
            return ((ShortcutProfileResponse) getResult()).getProfiles().get(0);
        }
        return null;
    }

    /**
     * Turns a "duplicate" error into the upload success text and hides "Unauthorized".
     */
    @Override
    public String getErrorMessage() {
        String errorMessage = super.getErrorMessage();

        // Null and empty messages both come back as an empty string.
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
