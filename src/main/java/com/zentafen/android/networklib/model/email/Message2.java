package com.zentafen.android.networklib.model.email;

import io.realm.RealmObject;

/**
 * A message of a conversation thread, kept on the device.
 */
public class Message2 extends RealmObject {
}
