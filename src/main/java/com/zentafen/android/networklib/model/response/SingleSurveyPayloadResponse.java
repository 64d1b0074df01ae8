/*
 * Unwraps one SurveyPayloadItem from the capitalised "Payload" key. getPayload returns null when
 * the response lacks that key.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.SurveyPayloadItem;

public class SingleSurveyPayloadResponse extends BaseResponse{

    @SerializedName("Payload")
    private SurveyPayloadItem payload;

    public SurveyPayloadItem getPayload() {
        return payload;
    }
}
