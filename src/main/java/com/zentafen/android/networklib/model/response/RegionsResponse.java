package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Region;

import java.util.List;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class RegionsResponse extends BaseResponse {
    @SerializedName("regions")
    private List<Region> regions;

    public List<Region> getRegions() {
        return regions;
    }
}
