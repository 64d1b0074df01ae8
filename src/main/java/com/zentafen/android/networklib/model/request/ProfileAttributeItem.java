package com.zentafen.android.networklib.model.request;

/**
 * One change of a profile PATCH: the operation, the field's path and its new value.
 */
public class ProfileAttributeItem {
    private final String op;
    private final String path;
    private final String value;

    public ProfileAttributeItem(String op, String path, String value) {
        this.op = op;
        this.path = path;
        this.value = value;
    }
}
