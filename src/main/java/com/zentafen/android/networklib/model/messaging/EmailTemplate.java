package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A canned message the member can send instead of writing one; "[$handle$]" in the text stands for
 * the sender's handle.
 */
public class EmailTemplate extends RealmObject {
    @PrimaryKey
    private int id;
    private String text;

    public EmailTemplate() {
    }

    public EmailTemplate(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
