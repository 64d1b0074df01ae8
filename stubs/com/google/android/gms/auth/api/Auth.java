// Stand-in for Google Play services (play-services-auth / play-services-base): SmartLock for
// passwords, which needs Google Play services on a device and cannot run here. Credentials saved
// through it are kept on this device (in memory) and handed back by request.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<Object> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API");
    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
