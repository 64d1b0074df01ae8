/*
 * Reads and writes the notifications tab's four Realm lists, one model class each, through two
 * shared generic helpers. Reads use the caller's Realm and return results sorted by
 * latestInteractionDate, newest first. Writes and clears open and close their own default Realm
 * and run inside one transaction, so they don't depend on any instance the caller holds.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.NotiAllList;
import com.zentafen.android.networklib.model.NotiAllSentList;
import com.zentafen.android.networklib.model.NotiLikesList;
import com.zentafen.android.networklib.model.NotiLikesSentList;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * The notifications tab's four lists (everything and likes, received and sent) as the server last
 * gave them, newest interaction first.
 */
public final class NotificationCache {

    private NotificationCache() {
    }

    public static RealmResults<NotiAllList> queryAll(Realm realm) {
        return query(realm, NotiAllList.class);
    }

    public static RealmResults<NotiAllSentList> queryAllSent(Realm realm) {
        return query(realm, NotiAllSentList.class);
    }

    public static RealmResults<NotiLikesList> queryLikes(Realm realm) {
        return query(realm, NotiLikesList.class);
    }

    public static RealmResults<NotiLikesSentList> queryLikesSent(Realm realm) {
        return query(realm, NotiLikesSentList.class);
    }

    public static void saveAll(List<NotiAllList> items) {
        save(items);
    }

    public static void saveAllSent(List<NotiAllSentList> items) {
        save(items);
    }

    public static void saveLikes(List<NotiLikesList> items) {
        save(items);
    }

    public static void saveLikesSent(List<NotiLikesSentList> items) {
        save(items);
    }

    public static void clearAllList() {
        clear(NotiAllList.class);
    }

    public static void clearAllSent() {
        clear(NotiAllSentList.class);
    }

    public static void clearLikes() {
        clear(NotiLikesList.class);
    }

    public static void clearLikesSent() {
        clear(NotiLikesSentList.class);
    }

    /**
     * The results belong to the caller's Realm and can't be read once that Realm is closed.
     */
    private static <E extends RealmModel> RealmResults<E> query(Realm realm, Class<E> type) {
        return realm.where(type).sort("latestInteractionDate", Sort.DESCENDING).findAll();
    }

    /**
     * Rows that are not in the list are kept, since insertOrUpdate only adds or updates. Calling
     * the matching clear first replaces a whole list.
     */
    private static void save(List<? extends RealmModel> items) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.insertOrUpdate(items));
        }
    }

    /**
     * Deletes every stored row of this one type and leaves the other three lists as they are.
     */
    private static void clear(Class<? extends RealmModel> type) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(type));
        }
    }
}
