/*
 * Handles each broadcast of the repeating status alarm by asking for a fresh copy of the current
 * user over the EventBus, until the cached user's profile status is "Approved".
 */
package com.zentafen.matchlocal.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class UserStatusReceiver extends BroadcastReceiver {

    private static final String logTag = UserStatusReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {

        // Request the user again while the profile is not approved
        boolean profileApproved = false;
        CurrentUser user = CurrentUserCache.getCurrentUser();
        // With no cached user, profileApproved stays false, so a request is still posted.
        if (user != null) {
            profileApproved = "Approved".equals(user.getProfileStatus());
        }

        AppLogger.debug(logTag, "onReceive profileApproved = " + profileApproved);

        if(!profileApproved){
            EventBus.getDefault().post(new UserRequestEvent());
        }
    }
}
