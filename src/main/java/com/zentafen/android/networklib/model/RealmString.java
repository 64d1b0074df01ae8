package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

/**
 * A Realm data model wrapping a single string value
 */
@SuppressWarnings("unused")
public class RealmString extends RealmObject {
    private String value;

    public RealmString() {  // needed by Realm
    }

    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
