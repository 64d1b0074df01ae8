/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the real one gets this
 * installation's push token from Google's servers, which cannot be reached here. This one makes the
 * installation's token once (random) and keeps it for the process. Same class and member names.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
