/*
 * Stores received likes and sent likes in two separate Realm tables. The save methods upsert by
 * primary key inside a transaction, so existing rows are updated rather than duplicated and rows
 * absent from the list are kept. The clear methods delete a whole table. The readers take the
 * caller's Realm and return results sorted newest first by latestInteractionDate.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.NotiLikesReceivedList;
import com.zentafen.android.networklib.model.NotiLikesSentList;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class NotiLikesCache {

    public static final String TAG = "NotiLikesCache";

    private NotiLikesCache() {

    }

    // RECEIVED
    public static void saveReceivedLikes(List<NotiLikesReceivedList> objects) {
        // Each save runs as its own transaction. An exception cancels it and is discarded, so
        // callers never learn that the write failed.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> upsertReceivedLikes(objects, r));
        } catch (Exception e) {
        }

    }

    private static void upsertReceivedLikes(List<NotiLikesReceivedList> objects, Realm realm) {
        realm.copyToRealmOrUpdate(objects);
    }

    public static RealmResults<NotiLikesReceivedList> getReceivedLikes(Realm realm) {
        // The results are live Realm results tied to the Realm that was passed in, and they are
        // usable only while that Realm stays open.
        return realm.where(NotiLikesReceivedList.class)
                .findAll().sort("latestInteractionDate", Sort.DESCENDING);
    }

    public static void clearReceivedLikes() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> deleteReceivedLikes(r));
        } catch (Exception e) {
        }
    }

    private static void deleteReceivedLikes(Realm realm) {
        realm.delete(NotiLikesReceivedList.class);
    }


    // SENT
    public static void saveSentLikes(List<NotiLikesSentList> objects) {
        // Same silent failure handling as saveReceivedLikes.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> upsertSentLikes(objects, r));
        } catch (Exception e) {
        }

    }

    private static void upsertSentLikes(List<NotiLikesSentList> objects, Realm realm) {
        realm.copyToRealmOrUpdate(objects);
    }

    public static RealmResults<NotiLikesSentList> getSentLikes(Realm realm) {
        return realm.where(NotiLikesSentList.class)
                .findAll().sort("latestInteractionDate", Sort.DESCENDING);
    }

    public static void clearSentLikes() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> deleteSentLikes(r));
        } catch (Exception e) {
        }
    }

    private static void deleteSentLikes(Realm realm) {
        realm.delete(NotiLikesSentList.class);
    }


    // BOTH
    public static void clearAllLikes() {
        // These are two separate transactions. Each method catches its own exceptions, so if the
        // first one fails, the second still runs.
        clearReceivedLikes();
        clearSentLikes();
    }
}
