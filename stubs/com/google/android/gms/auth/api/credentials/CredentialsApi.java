// Stand-in for Google Play services (play-services-auth / play-services-base): SmartLock for
// passwords, which needs Google Play services on a device and cannot run here. Credentials saved
// through it are kept on this device (in memory) and handed back by request.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's saved passwords, by account id. One saved credential is handed back at once; none
 * asks for sign-in (SIGN_IN_REQUIRED), more than one needs the member to choose
 * (RESOLUTION_REQUIRED, with the chooser as resolution).
 */
public final class CredentialsApi {
    private static final Map<String, Credential> saved = new LinkedHashMap<>();

    public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        synchronized (saved) {
            if (!request.isPasswordLoginSupported() || saved.isEmpty()) {
                return new PendingResult<>(new CredentialRequestResult(new Status(Status.SIGN_IN_REQUIRED), null));
            }
            if (saved.size() == 1) {
                return new PendingResult<>(new CredentialRequestResult(new Status(Status.SUCCESS), saved.values().iterator().next()));
            }
            return new PendingResult<>(new CredentialRequestResult(
                    new Status(Status.RESOLUTION_REQUIRED, chooser(client)), null));
        }
    }

    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        return chooser(client);
    }

    public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
        synchronized (saved) {
            saved.put(credential.getId(), credential);
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public PendingResult<Status> delete(GoogleApiClient client, Credential credential) {
        synchronized (saved) {
            saved.remove(credential.getId());
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    private static PendingIntent chooser(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                .setPackage(client.getContext().getPackageName());
        return PendingIntent.getActivity(client.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
