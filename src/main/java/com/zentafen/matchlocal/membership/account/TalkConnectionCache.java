/*
 * Mirrors a server list of MatchTalkConnection objects in Realm. saveTalkConnections deletes every
 * stored connection and writes the given list in one transaction, so afterwards the table holds
 * only that list. clearTalkConnections just empties the table, and getTalkConnections returns all
 * rows from a Realm supplied by the caller. Write failures are logged and not rethrown.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TalkConnectionCache {

    private TalkConnectionCache() {
    }

    public static RealmResults<MatchTalkConnection> getTalkConnections(Realm realm) {
        return realm.where(MatchTalkConnection.class).findAll();
    }

    public static void clearTalkConnections() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                deleteTalkConnections(r);
            });
        } catch (Exception e) {
            AppLogger.error(TalkConnectionCache.class.getSimpleName(), "clearListResults failed: " + e.getMessage());
        }
    }

    private static void deleteTalkConnections(Realm realm) {
        realm.delete(MatchTalkConnection.class);
    }

    public static void saveTalkConnections(List<MatchTalkConnection> connections) {
        // If the transaction fails, it is cancelled and the old connections remain stored. The
        // error is only logged.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                replaceTalkConnectionsInRealm(connections, r);
            });
        } catch (Exception e) {
            AppLogger.error(TalkConnectionCache.class.getSimpleName(), "clearAndSaveListResults failed: " + e.getMessage());
        }
    }

    private static void replaceTalkConnectionsInRealm(List<MatchTalkConnection> connections, Realm realm) {
        realm.delete(MatchTalkConnection.class);
        // The delete and the insert happen in the same transaction, so readers never see the table
        // empty in between.
        realm.copyToRealmOrUpdate(connections);
    }
}
