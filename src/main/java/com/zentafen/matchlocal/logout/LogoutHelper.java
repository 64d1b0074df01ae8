package com.zentafen.matchlocal.logout;

import android.app.Activity;
import android.content.Intent;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.handlers.SessionHandler;

/**
 * Logging out: the stored password and the tokens are dropped (the email stays, to fill in the
 * login screen), the local data cleared, and the app starts again at the branding screen.
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    public static void logout(Activity activity) {
        clearSession(activity);
        Intent intent = new Intent(activity, BrandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * Drops the stored password and the tokens and clears the local data, staying on the screen.
     */
    public static void clearSession(Activity activity) {
        CredentialStore.getInstance().clearCredentials(activity);
        ApiClient.getInstance().cancelAllRequests();
        ApiClient.getInstance().clearTokens();
        SessionHandler.clearLocalCaches();
    }
}
