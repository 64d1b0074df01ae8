/*
 * Wraps the daily-matches reply, and getProfiles reads the entries from its response body.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;

import java.util.List;

public class DailyMatchesResponseEvent extends BaseResponseEvent<List<DailyMatchEntry>> {

    /**
     * Gives null, not an empty list, when the call did not succeed, so callers must check for
     * null.
     */
    public List<DailyMatchEntry> getProfiles() {
        return isSuccessful() ? getResponse().body() : null;
    }
}
