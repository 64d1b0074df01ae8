package com.zentafen.matchlocal.data.local;

import com.zentafen.android.networklib.model.MatchTalkConnection;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Keeps the phone add-on's contacts list (received invites and accepted contacts) in Realm, as
 * the server last sent it: received invites first, then the contacts.
 */
public final class MatchTalkConnectionsManager {
    private static final MatchTalkConnectionsManager INSTANCE = new MatchTalkConnectionsManager();

    private MatchTalkConnectionsManager() {
    }

    public static MatchTalkConnectionsManager getInstance() {
        return INSTANCE;
    }

    /** The stored connections, live: they change when the server's list is saved. */
    public static RealmResults<MatchTalkConnection> getConnections(Realm realm) {
        return realm.where(MatchTalkConnection.class).findAll().sort("connectionStatus");
    }

    /** Replaces the stored connections with the server's list. */
    public static void saveConnections(List<MatchTalkConnection> connections) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction -> {
                transaction.delete(MatchTalkConnection.class);
                if (connections != null) {
                    transaction.copyToRealmOrUpdate(connections);
                }
            });
        }
    }
}
