/*
 * Maps the alert settings reply onto read-only fields by the capitalised keys the server uses,
 * such as Email, Sms and Freq; with no setters, new values arrive only by reading a new reply.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member's text and e-mail alert settings as the server stores them.
 */
public class TextAlertSettings {

    @SerializedName("Email")
    private boolean email;
    @SerializedName("Sms")
    private boolean sms;
    @SerializedName("Swarm")
    private boolean swarm;
    @SerializedName("IsRecipientSubscribedToSite")
    private boolean recipientSubscribedToSite;
    /**
     * Kept as the string sent, and null when the reply omits it.
     */
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("Freq")
    private int freq;

    public boolean isEmail() {
        return email;
    }

    public boolean isSms() {
        return sms;
    }

    public boolean isSwarm() {
        return swarm;
    }

    public boolean isRecipientSubscribedToSite() {
        return recipientSubscribedToSite;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getFreq() {
        return freq;
    }
}
