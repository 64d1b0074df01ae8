/*
 * Stand-in for Firebase Instance ID's service (com.google.firebase:firebase-iid up to 17.x): the
 * served firebase-iid (20.1.5, in the build with firebase-messaging) no longer has this class, and
 * the versions that had it are not served. The real one is told by Google Play services when the
 * push token changes, which cannot happen here; the host or a test calls onTokenRefresh. The token
 * itself comes from the real FirebaseInstanceId. Same class and member names.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
