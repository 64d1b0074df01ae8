package com.zentafen.android.networklib.model.notification;

import io.realm.RealmObject;

/**
 * A notification of the member's notifications list, kept on the device.
 */
public class Notification extends RealmObject {
}
