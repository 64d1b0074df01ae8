package com.zentafen.android.networklib.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The ice breaker questions of one interest, as stored with the ice breakers result.
 */
public class InterestIceBreakerRealm extends RealmObject {
    private String interestId;
    private RealmList<RealmString> iceBreakerQuestions = new RealmList<>();

    public String getInterestId() {
        return interestId;
    }

    public RealmList<RealmString> getIceBreakerQuestions() {
        return iceBreakerQuestions;
    }
}
