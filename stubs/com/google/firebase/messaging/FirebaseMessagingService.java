/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): the real
 * one receives push messages from Google's servers, which cannot be reached here, and needs Google
 * Play services on the device. The app's subclass is handed messages directly (by the host or a
 * test) through onMessageReceived, as the real service does. Same class and member names.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
