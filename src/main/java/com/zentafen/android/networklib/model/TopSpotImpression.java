/*
 * Records one view of a top-spot profile photo for storage in Realm and for JSON through Gson.
 * Because each Java field name equals its key constant, the same constants work both as JSON keys
 * and as Realm field names in queries.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TopSpotImpression extends RealmObject {

    /**
     * Realm ignores static fields, so TAG and the key constants add no columns.
     */
    public static final String TAG = TopSpotImpression.class.getSimpleName();

    public static final String ENCRYPTED_USER_ID = "encryptedUserId";
    public static final String PHOTO_URL = "photoUrl";
    public static final String PHOTO_GUID = "photoGuid";
    public static final String IMPRESSION_DATE = "impressionDate";

    @SerializedName(value = ENCRYPTED_USER_ID)
    private String encryptedUserId;
    /**
     * The date is kept as a string in whatever format the caller supplies; nothing here parses or
     * checks it.
     */
    @SerializedName(value = IMPRESSION_DATE)
    private String impressionDate;
    @SerializedName(value = PHOTO_GUID)
    private String photoGuid;
    @SerializedName(value = PHOTO_URL)
    private String photoUrl;

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public void setEncryptedUserId(String encryptedUserId) {
        this.encryptedUserId = encryptedUserId;
    }

    public String getImpressionDate() {
        return impressionDate;
    }

    public void setImpressionDate(String impressionDate) {
        this.impressionDate = impressionDate;
    }

    public String getPhotoGuid() {
        return photoGuid;
    }

    public void setPhotoGuid(String photoGuid) {
        this.photoGuid = photoGuid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
