/*
 * Deletes all cached top spot impressions from the default Realm in one write transaction, closes
 * the Realm afterwards and swallows any exception, so a failed clear goes unreported.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.TopSpotImpression;

import io.realm.Realm;

/**
 * TopSpotImpressionCache deletes Realm TopSpotImpression data.
 */
public class TopSpotImpressionCache {
    /**
     * Deletes top spot impression cache data.
     */
    public static void clearTopSpotImpressions() {
        try {
            try (Realm realm = Realm.getDefaultInstance()) {
               realm.executeTransaction(TopSpotImpressionCache::deleteTopSpotImpressions);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    private static void deleteTopSpotImpressions(Realm instance) {
        instance.delete(TopSpotImpression.class);
    }
}
