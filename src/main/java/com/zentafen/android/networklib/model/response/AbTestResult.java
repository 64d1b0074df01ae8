/*
 * Realm-persisted wrapper around a list of AbTest entries that Gson fills from a JSON array. The
 * no-argument constructor starts with an empty list, and the other constructor ends up holding the
 * list it is given.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.AbTest;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AbTestResult extends RealmObject {

    /**
     * Gson maps the JSON key "Payload" onto this list.
     */
    @SerializedName("Payload")
    private RealmList<AbTest> mABTestList;

    public AbTestResult() {
        setmABTestList(new RealmList<>());
    }

    public AbTestResult(RealmList<AbTest> mABTestList) {
        this.setmABTestList(new RealmList<>());
        this.setmABTestList(mABTestList);
    }

    public RealmList<AbTest> getmABTestList() {
        return mABTestList;
    }

    public void setmABTestList(RealmList<AbTest> mABTestList) {
        this.mABTestList = mABTestList;
    }
}
