package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

/**
 * The member's last known location, kept so that searches and sign-up can use its postal code.
 */
public class MatchLocation extends RealmObject {
    private double latitude;
    private double longitude;
    private String postalCode;

    public MatchLocation() {
    }

    public MatchLocation(double latitude, double longitude, String postalCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
