package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;

import io.realm.RealmList;

/**
 * Reply body of the onboarding survey: its sections ("Payload"), each a list of questions.
 */
public class SurveyResponse extends BaseResponse {
    @SerializedName("Payload")
    private RealmList<NewOnboardingSurveyPayload> payloads;

    public RealmList<NewOnboardingSurveyPayload> getPayloads() {
        return payloads;
    }
}
