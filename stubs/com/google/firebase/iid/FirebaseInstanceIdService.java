/*
 * Stand-in for Firebase Instance ID's service (com.google.firebase:firebase-iid): the real one is
 * told by Google Play services when the push token changes, which cannot happen here; the host or a
 * test calls onTokenRefresh. Same class and member names.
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
