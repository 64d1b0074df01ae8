/*
 * Holds survey payload entries parsed from the capitalised "Payload" key into a Realm list. The
 * getter returns that list itself, which is null when the key is missing.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;

import io.realm.RealmList;

public class OnboardingSurveyResponse extends BaseResponse{

    @SerializedName("Payload")
    private RealmList<NewOnboardingSurveyPayload> payload;

    public RealmList<NewOnboardingSurveyPayload> getPayload() {
        return payload;
    }
}
