package com.zentafen.matchlocal.pushnotifications;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.events.SetGcmTokenRequestEvent;

/**
 * The push registration's server call, registered with the request layer at start: a new push
 * token is sent with the app's version and package.
 */
public final class PushRequests {

    private PushRequests() {
    }

    public static void register() {
        ApiRequests.register(SetGcmTokenRequestEvent.class, (client, request) -> {
            Context context = MatchApplication.getContext();
            return client.getPushNotificationApi().registerPushNotification(request.getToken(),
                    appVersionName(context), context.getPackageName(), client.getSiteCode());
        });
    }

    private static String appVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
