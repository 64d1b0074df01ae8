package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class EditProfileSurveyResponse extends BaseResponse {
    @SerializedName("Payload")
    private EditProfileSurveyPayload payload;

    public EditProfileSurveyPayload getPayload() {
        return payload;
    }
}
