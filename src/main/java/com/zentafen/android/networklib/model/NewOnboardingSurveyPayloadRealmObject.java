package com.zentafen.android.networklib.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class NewOnboardingSurveyPayloadRealmObject extends RealmObject implements com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxyInterface{

    private RealmList<NewOnboardingSurveyPayload> mNewOnboardingSurveyPayloadList;

    public NewOnboardingSurveyPayloadRealmObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public NewOnboardingSurveyPayloadRealmObject(RealmList<NewOnboardingSurveyPayload> surveyPayloadRealmList) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mNewOnboardingSurveyPayloadList(surveyPayloadRealmList);
    }

    public RealmList<NewOnboardingSurveyPayload> getNewOnboardingSurveyPayloadList() {
        return realmGet$mNewOnboardingSurveyPayloadList();
    }

    @Override
    public RealmList realmGet$mNewOnboardingSurveyPayloadList() {
        return mNewOnboardingSurveyPayloadList;
    }

    @Override
    public void realmSet$mNewOnboardingSurveyPayloadList(RealmList mNewOnboardingSurveyPayloadList) {
        this.mNewOnboardingSurveyPayloadList = mNewOnboardingSurveyPayloadList;
    }
}
