/*
 * Mirrors a three-level reply: the hits block holds a total and a list of results, and each result
 * wraps one RegionData. A caller walks getRegionSearchHits, getRegionResults and getData in turn,
 * and any step can be null, since no field here gets a default.
 */
package com.zentafen.android.networklib.model.search;

import java.util.List;

/**
 * Body of the region search calls of networklib/api's RegionSearchApi: the hits, each with its
 * region's data.
 */
public class RegionSearchResults {
    private RegionSearchHits regionSearchHits;

    public RegionSearchHits getRegionSearchHits() {
        return regionSearchHits;
    }

    public static class RegionSearchHits {
        /**
         * The total is read on its own and is not checked against the length of regionResults.
         */
        private int total;
        private List<RegionResult> regionResults;

        public int getTotal() {
            return total;
        }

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

    public static class RegionData {
        private int id;
        private int regionId;
        private String cityName;
        private String stateName;
        /**
         * Kept apart from stateName; neither is derived from the other here.
         */
        private String shortStateName;
        private String countryName;
        private String metroName;

        public int getId() {
            return id;
        }

        public int getRegionId() {
            return regionId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStateName() {
            return stateName;
        }

        public String getShortStateName() {
            return shortStateName;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getMetroName() {
            return metroName;
        }
    }
}
