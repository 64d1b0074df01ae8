package com.zentafen.android.networklib.model;

import java.util.List;

/**
 * The region search by typed text or zip code (RegionSearchApi.searchRegions): the regions found,
 * each with its zip codes (aliases), names and country.
 */
public class RegionSearch {

    public static class RegionSearchResults {
        private RegionSearchHits regionSearchHits;

        public RegionSearchHits getRegionSearchHits() {
            return regionSearchHits;
        }
    }

    public static class RegionSearchHits {
        private List<RegionResult> regionResults;

        public List<RegionResult> getRegionResults() {
            return regionResults;
        }
    }

    public static class RegionResult {
        private RegionData data;

        public RegionData getData() {
            return data;
        }
    }

    /** One region: its id (the city code), zip codes, name, city, state (region), country and country code. */
    public static class RegionData {
        private int regionId;
        private List<String> aliases;
        private String name;
        private String city;
        private String region;
        private String country;
        private int countyId;

        public int getRegionId() {
            return regionId;
        }

        public List<String> getAliases() {
            return aliases;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getCountry() {
            return country;
        }

        public int getCountyId() {
            return countyId;
        }
    }
}
