package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.SearchProfile;

import java.util.List;

/**
 * One page of search results: the profiles, the total count over all pages and the search's id.
 */
public class SearchResponse {
    @SerializedName("searchId")
    private String searchId;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("profiles")
    private List<SearchProfile> profiles;

    public String getSearchId() {
        return searchId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SearchProfile> getProfiles() {
        return profiles;
    }
}
