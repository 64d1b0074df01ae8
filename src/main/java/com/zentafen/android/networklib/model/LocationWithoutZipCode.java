package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

/**
 * A location known only by its coordinates, for places where no postal code could be found.
 */
public class LocationWithoutZipCode extends RealmObject {
    private double latitude;
    private double longitude;
}
