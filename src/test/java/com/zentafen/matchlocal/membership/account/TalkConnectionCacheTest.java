/*
 * Checks TalkConnectionCache against the default Realm: saving replaces the stored list, clearing
 * empties it, and a RealmResults object read earlier reflects each change without a new query.
 * emptyStore deletes everything before each case, so counts start from zero.
 */
package com.zentafen.matchlocal.membership.account;

import static org.junit.Assert.assertEquals;

import com.zentafen.android.networklib.model.MatchTalkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The talk connections query answers the list saved last, live: a later save shows in results read
 * before it.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkConnectionCacheTest {

    /**
     * Builds an unmanaged object with only an id and a handle; the cache is what puts it into
     * Realm.
     */
    private static MatchTalkConnection connection(String userId, String handle) {
        MatchTalkConnection connection = new MatchTalkConnection();
        connection.setUserId(userId);
        connection.setHandle(handle);
        return connection;
    }

    @Before
    public void emptyStore() {
        // try-with-resources closes this instance; Realm counts open instances per thread, so an
        // unclosed one would stay open.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void savedListReplacesTheOldOne() {
        TalkConnectionCache.saveTalkConnections(Arrays.asList(connection("1", "ann"), connection("2", "bea")));

        try (Realm realm = Realm.getDefaultInstance()) {
            // These results are kept for the whole block, and the realm stays open so that they
            // stay live.
            RealmResults<MatchTalkConnection> connections = TalkConnectionCache.getTalkConnections(realm);
            assertEquals(2, connections.size());
            assertEquals("bea", realm.where(MatchTalkConnection.class).equalTo("userId", "2").findFirst().getHandle());

            // Saving one connection for user 2 leaves one row, not three: the old list is gone and
            // the handle is now bea2.
            TalkConnectionCache.saveTalkConnections(Collections.singletonList(connection("2", "bea2")));

            assertEquals(1, connections.size());
            assertEquals("bea2", connections.first().getHandle());

            TalkConnectionCache.clearTalkConnections();
            assertEquals(0, connections.size());
        }
    }
}
