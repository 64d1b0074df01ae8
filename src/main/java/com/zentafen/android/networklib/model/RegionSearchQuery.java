package com.zentafen.android.networklib.model;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class RegionSearchQuery {
    /** The typed text or zip code, and the most hits wanted. */
    private final String query;
    private final int size;

    public RegionSearchQuery(String query, int size) {
        this.query = query;
        this.size = size;
    }
}
