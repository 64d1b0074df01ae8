/*
 * Mirrors a nested reply: the level type and a hits block whose schools list holds SchoolHit
 * wrappers, each around one SchoolData. Any level can be null, as no field gets a default.
 */
package com.zentafen.android.networklib.model.search;

import java.util.List;

/**
 * Reply of the school search: the schools of one level (type: high school, undergraduate or
 * graduate) whose name matches the text typed.
 */
public class SchoolSearchResult {
    /**
     * A bare int; nothing here maps its values to levels, so callers compare it themselves.
     */
    private int type;
    private SchoolSearchHits schoolSearchHits;

    public int getType() {
        return type;
    }

    public SchoolSearchHits getSchoolSearchHits() {
        return schoolSearchHits;
    }

    public static class SchoolSearchHits {
        /**
         * Returned as stored, so it is null when the reply had no schools list.
         */
        private List<SchoolHit> schools;

        public List<SchoolHit> getSchools() {
            return schools;
        }
    }

    public static class SchoolHit {
        private SchoolData data;

        public SchoolData getData() {
            return data;
        }
    }

    public static class SchoolData {
        private int id;
        private String name;
        private String city;
        private String state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }
}
