/*
 * Reads the base response as an AbTestResponse and exposes its result and test list.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResponse;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.RealmList;

public class ABTestResponseEvent extends BaseResponseEvent {

    public ABTestResponseEvent() {
        AppLogger.debug("AbTestResponseEvent", "zero argument constructor");
    }

    /**
     * Gives an empty RealmList when no result arrived; otherwise returns the result's own list.
     */
    public RealmList<AbTest> getAbTests() {
        RealmList<AbTest> abTestList = new RealmList<>();
        if (getAbTestResult() != null) {
            abTestList = getAbTestResult().getmABTestList();
        }
        return abTestList;
    }

    public AbTestResult getAbTestResult() {
        // Casts without a type check, so a base response of another class throws
        // ClassCastException.
        return (getBaseResponse() != null) ? ((AbTestResponse) getBaseResponse()).getResult() : null;
    }
}
