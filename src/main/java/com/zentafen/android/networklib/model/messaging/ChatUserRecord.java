package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The header of a message thread: the other member, as the thread endpoint sends it.
 */
public class ChatUserRecord extends RealmObject {
    @PrimaryKey
    private String userId;
    private String handle;
    private String primaryPhotoUri;
    private String gender;
    private int age;

    public ChatUserRecord() {
    }

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }
}
