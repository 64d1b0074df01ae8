package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmObject;

/**
 * A member that the member has written to, kept on the device.
 */
public class EmailContact extends RealmObject {
}
