package com.zentafen.android.networklib.model.onepush;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.search.SearchProfile2;

import java.util.List;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 * The mixer reads its profiles (OnePushResponseEvent's payload).
 */
public class OnePushSearchResults extends AttributesResult {
    private List<SearchProfile2> profiles;

    public List<SearchProfile2> getProfiles() {
        return profiles;
    }
}
