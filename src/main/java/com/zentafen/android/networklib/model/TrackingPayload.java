package com.zentafen.android.networklib.model;

/**
 * Extra data sent with a tracked event: where it came from (push, e-mail, deep link, local
 * notification) and the ids that tie it to a campaign or a notification.
 */
public class TrackingPayload {
    private String source;
    private String notificationType;
    private String crmId;
    private String uniqueId;
    private String emailId;
    private String trackingId;
    private String bannerId;
    private int rating;
    private int age;

    public void setSource(String source) {
        this.source = source;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
