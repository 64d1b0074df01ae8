package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country, state or city as the region endpoints list it: its numeric code, its name, the ISO
 * code of a country, and whether it is divided further.
 */
public class Region {

    @SerializedName("code")
    private int code;

    @SerializedName("name")
    private String name;

    @SerializedName("isoCode")
    private String isoCode;

    @SerializedName("hasSubRegions")
    private boolean hasSubRegions;

    public Region() {
    }

    public Region(int code, String name, String isoCode, boolean hasSubRegions) {
        this.code = code;
        this.name = name;
        this.isoCode = isoCode;
        this.hasSubRegions = hasSubRegions;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public boolean hasSubRegions() {
        return hasSubRegions;
    }
}
