/*
 * Holds one voicemail entry read by its serialized names, and is Serializable so a whole entry can
 * be written with Java serialization. Every field is read-only except the listened flag, which
 * setListened changes on this object.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A voicemail a member left through the phone add-on: who left it, when, how long it runs and
 * where it streams from.
 */
public class Voicemail implements Serializable {
    /**
     * The id is a long, unlike the int fields below.
     */
    @SerializedName("voicemailId")
    private long voicemailId;
    @SerializedName("encryptedUserId")
    private String encryptedUserId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("age")
    private int age;
    @SerializedName("location")
    private String location;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * The date stays the server's string; the duration is whole seconds, for example 95 for a
     * message of one minute 35.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("durationSeconds")
    private int durationSeconds;
    /**
     * The stream address and callback number are kept as sent and are null when omitted.
     */
    @SerializedName("streamUrl")
    private String streamUrl;
    @SerializedName("callbackNumber")
    private String callbackNumber;
    /**
     * The Java names drop the "is" prefix of the keys isListened and isMatch.
     */
    @SerializedName("isListened")
    private boolean listened;
    @SerializedName("isMatch")
    private boolean match;

    public long getVoicemailId() {
        return voicemailId;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public String getHandle() {
        return handle;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    public boolean isListened() {
        return listened;
    }

    /**
     * Changes only this object; nothing in the class sends the new value anywhere.
     */
    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isMatch() {
        return match;
    }
}
