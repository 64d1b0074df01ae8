package com.zentafen.android.networklib.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What passed between the viewer and a member: the connection and its date, its summary and
 * your-turn texts, the last message (text or photo), and whether it was a reply for free.
 */
public class ConnectionsHistoryStatus implements Serializable {
    @SerializedName("connectionHistoryStatus")
    private ConnectionHistoryType connectionHistoryStatus;
    @SerializedName("connectionDate")
    private String connectionDate;
    @SerializedName("connectionSummaryText")
    private String connectionSummary;
    @SerializedName("yourTurnText")
    private String statusText;
    @SerializedName("messageText")
    private String message;
    @SerializedName("externalPhotoUrl")
    private String messageImageUrl;
    @SerializedName("isRff")
    private Boolean rff;
    /** The two members matched: the profile's photos sparkle. */
    @SerializedName("isSparkling")
    private boolean sparkling;
    /** The viewer may write to the member. */
    @SerializedName("canSendMessage")
    private Boolean canSendMessage;

    public ConnectionHistoryType getConnectionHistoryStatus() {
        return connectionHistoryStatus;
    }

    public String getConnectionDate() {
        return connectionDate;
    }

    public String getConnectionSummary() {
        return connectionSummary;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public Boolean getRff() {
        return rff;
    }

    public Boolean getCanSendMessage() {
        return canSendMessage;
    }

    public boolean isSparkling() {
        return sparkling;
    }

    /** The connection worth celebrating (a like or super like received, a match) with its date; else null. */
    public ConnectionHistoryType celebration() {
        if (connectionDate == null || connectionHistoryStatus == null
                || connectionHistoryStatus == ConnectionHistoryType.LikeSent) {
            return null;
        }
        return connectionHistoryStatus;
    }
}
