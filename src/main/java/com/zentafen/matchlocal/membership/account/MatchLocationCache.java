/*
 * Keeps a single MatchLocation in Realm and reads it, and LocationWithoutZipCode, back from a
 * Realm supplied by the caller. A save is skipped when the postal code is empty. Otherwise the
 * stored location is replaced inside a transaction, and failures are logged.
 */
package com.zentafen.matchlocal.membership.account;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.LocationWithoutZipCode;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;

public final class MatchLocationCache {

    public static final String TAG = "MatchLocationCache";

    private MatchLocationCache() {
    }

    public static MatchLocation getMatchLocation(Realm realm) {
        // A query error is printed and reported as null, the same as having no stored location.
        MatchLocation matchLocation=null;
        try {
            matchLocation = realm.where(MatchLocation.class).findFirst();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return matchLocation;
    }

    public static void saveMatchLocation(MatchLocation matchLocation) {
        // A null or empty postal code means nothing is written, and the previously stored location
        // stays in place.
        if (!TextUtils.isEmpty(matchLocation.getPostalCode())) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> {
                    replaceMatchLocation(matchLocation, r);
                });
            } catch (Exception e) {
                AppLogger.error(TAG, "saveMatchLocation failed: " + e.getMessage());
            }
        } else {
            AppLogger.debug(TAG, "saveMatchLocation - ignored since postal code is empty");
        }
    }

    private static void replaceMatchLocation(MatchLocation matchLocation, Realm realm) {
        // Deleting every row first leaves only the new location stored, so getMatchLocation's
        // findFirst returns it.
        realm.delete(MatchLocation.class);
        realm.copyToRealmOrUpdate(matchLocation);
    }

    /**
     * Reads a separate table, which no method in this class writes.
     */
    public static LocationWithoutZipCode getLocationWithoutZipCode(Realm realm) {
        LocationWithoutZipCode locationWithoutZipCode = null;
        try {
            locationWithoutZipCode = realm.where(LocationWithoutZipCode.class).findFirst();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return locationWithoutZipCode;
    }
}
