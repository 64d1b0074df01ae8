package com.zentafen.matchlocal.pushnotifications.firebase;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.handlers.NotificationHandler2;

/**
 * Receives token refresh callbacks and passes each new non-empty token on to be persisted.
 */
public class MatchFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String logTag = MatchFirebaseInstanceIdService.class.getSimpleName();

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLogger.debug(logTag, "Firebase Refreshed token: " + refreshedToken);
        // A null or empty token is only logged and never forwarded, so the stored token stays as
        // it was.
        if (!TextUtils.isEmpty(refreshedToken)) {
            sendRegistrationToServer(refreshedToken);
        }
    }
    /**
     * Hands an updated token over to be persisted.
     *
     * @param token the refreshed token
     */
    private void sendRegistrationToServer (String token) {

        // Persist the token
        NotificationHandler2.instance.updateGcmToken(token);
    }
}
