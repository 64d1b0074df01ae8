/*
 * Reads the capitalised "Payload" array as a list of NotificationType entries and exposes it
 * unchanged through getPayloadList. The list is null when the response lacks the key.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.NotificationType;

import java.util.List;

public class SurveyPayloadListResponse extends BaseResponse {

    @SerializedName("Payload")
    private List<NotificationType> payloadList;


    public List<NotificationType> getPayloadList(){
        return payloadList;
    }

}
