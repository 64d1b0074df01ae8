/*
 * Mirrors the nested JSON of a zip code search: the result holds a hits object, the hits hold a
 * list of results, and each result holds one region document under data. The fields carry no
 * SerializedName, so Gson matches JSON keys to field names exactly, and any level absent from the
 * reply reads as null, so callers must null-check each step of the chain.
 */
package com.zentafen.android.networklib.model.region;

import java.util.List;

/**
 * Body of RegionSearchApi.searchZipcodes: the regions whose zip code matches the query.
 */
public class RegionSearchResult {

    private RegionSearchHits regionSearchHits;

    public RegionSearchHits getRegionSearchHits() {
        return regionSearchHits;
    }

    public static class RegionSearchHits {
        /**
         * This is null rather than empty when the reply has no regionResults key.
         */
        private List<RegionResult> regionResults;

        public List<RegionResult> getRegionResults() {
            return regionResults;
        }
    }

    public static class RegionResult {
        private RegionDoc data;

        public RegionDoc getData() {
            return data;
        }
    }

    /** One region: its zip code (the region id), place names, position and geohash. */
    public static class RegionDoc {
        private String regionId;
        private List<String> postalCodes;
        private String city;
        private String state;
        private String country;
        private String region;
        /**
         * Missing coordinates parse as 0.0, not null, because these are primitive doubles.
         */
        private double latitude;
        private double longitude;
        private String geohash;

        public String getRegionId() {
            return regionId;
        }

        public List<String> getPostalCodes() {
            return postalCodes;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getGeohash() {
            return geohash;
        }
    }
}
