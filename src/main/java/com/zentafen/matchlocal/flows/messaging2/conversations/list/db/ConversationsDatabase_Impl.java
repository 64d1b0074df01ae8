/*
 * Implements the Room database that holds one table of conversation list rows keyed by userId.
 * createOpenHelper supplies a delegate that creates, drops and validates that table for schema
 * version 4, and forwards create, open and destructive-migration moments to registered callbacks.
 * The resulting helper is built through the configuration's SQLite factory.
 * createInvalidationTracker registers the same table so observers learn of writes. clearAllTables
 * empties it in a transaction off the main thread, and conversationsDao lazily builds one DAO
 * shared by all callers.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ConversationsDatabase_Impl extends ConversationsDatabase {
    /**
     * Volatile so the unsynchronized first read in conversationsDao sees a DAO fully published by
     * another thread.
     */
    private volatile ConversationsDao daoInstance;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version. The two strings after the delegate are the identity hash and a
        // legacy hash, which Room compares with the hash stored in room_master_table to detect a
        // schema that no longer matches.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and userId is the sole primary key, so the table holds
                // at most one row per userId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations_list_table` (`userId` TEXT NOT NULL, `age` INTEGER NOT NULL, `handle` TEXT NOT NULL, `isFromTopSpot` INTEGER NOT NULL, `isMatchHidden` INTEGER NOT NULL, `isProfileHidden` INTEGER NOT NULL, `isSuperLikeReceived` INTEGER NOT NULL, `isUnread` INTEGER NOT NULL, `isYourTurn` INTEGER NOT NULL, `lastInteractionDt` TEXT NOT NULL, `matchText` TEXT NOT NULL, `matchTextType` INTEGER NOT NULL, `onlineStatus` INTEGER NOT NULL, `primaryPhotoThumbnailUri` TEXT NOT NULL, `primaryPhotoUri` TEXT NOT NULL, `primaryPhotoUriType` INTEGER NOT NULL, `receivedMessageCount` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash that is passed to RoomOpenHelper below. INSERT OR
                // REPLACE overwrites any earlier row with that id instead of failing.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51889795fbd533de98add8aab045d81c')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration. The table is dropped first and the callbacks
                // are told afterwards, then Room rebuilds it through createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `conversations_list_table`");
                // Each callback loop is guarded because mCallbacks may be null.
                if (ConversationsDatabase_Impl.this.mCallbacks != null) {
                    int _size = ConversationsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) ConversationsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ConversationsDatabase_Impl.this.mCallbacks != null) {
                    int _size = ConversationsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) ConversationsDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored and the invalidation tracker initialised before
                // callbacks run. A callback that queries or observes on open then finds both
                // ready.
                ConversationsDatabase_Impl.this.mDatabase = _db;
                ConversationsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ConversationsDatabase_Impl.this.mCallbacks != null) {
                    int _size = ConversationsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) ConversationsDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected table as 18 columns, each with its SQL type, a not-null
                // flag, a primary-key position of 1 for userId and 0 for the rest, and no default
                // value.
                HashMap<String, TableInfo.Column> _columnsConversationsListTable = new HashMap<>(18);
                _columnsConversationsListTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsConversationsListTable.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, 1));
                _columnsConversationsListTable.put("isFromTopSpot", new TableInfo.Column("isFromTopSpot", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("isMatchHidden", new TableInfo.Column("isMatchHidden", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("isProfileHidden", new TableInfo.Column("isProfileHidden", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("isSuperLikeReceived", new TableInfo.Column("isSuperLikeReceived", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("isYourTurn", new TableInfo.Column("isYourTurn", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("lastInteractionDt", new TableInfo.Column("lastInteractionDt", "TEXT", true, 0, null, 1));
                _columnsConversationsListTable.put("matchText", new TableInfo.Column("matchText", "TEXT", true, 0, null, 1));
                _columnsConversationsListTable.put("matchTextType", new TableInfo.Column("matchTextType", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("primaryPhotoThumbnailUri", new TableInfo.Column("primaryPhotoThumbnailUri", "TEXT", true, 0, null, 1));
                _columnsConversationsListTable.put("primaryPhotoUri", new TableInfo.Column("primaryPhotoUri", "TEXT", true, 0, null, 1));
                _columnsConversationsListTable.put("primaryPhotoUriType", new TableInfo.Column("primaryPhotoUriType", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("receivedMessageCount", new TableInfo.Column("receivedMessageCount", "INTEGER", true, 0, null, 1));
                _columnsConversationsListTable.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysConversationsListTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesConversationsListTable = new HashSet<>(0);
                TableInfo _infoConversationsListTable = new TableInfo("conversations_list_table", _columnsConversationsListTable, _foreignKeysConversationsListTable, _indicesConversationsListTable);
                TableInfo _existingConversationsListTable = TableInfo.read(_db, "conversations_list_table");
                // Any difference in columns, foreign keys or indices from the table read off disk
                // fails validation. The message prints both shapes so the mismatch can be compared
                // directly.
                if (!_infoConversationsListTable.equals(_existingConversationsListTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversations_list_table(com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationItem).\n Expected:\n" + _infoConversationsListTable + "\n Found:\n" + _existingConversationsListTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "51889795fbd533de98add8aab045d81c", "47ba732147c9dfc1bb9a1a758a5872ef");
        // Room's helper is installed as the SQLite open callback, so the delegate above runs when
        // the database is created, upgraded or opened.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only conversations_list_table is tracked for
        // changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations_list_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete below runs synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction. endTransaction in finally commits only if
            // setTransactionSuccessful was reached, and otherwise rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `conversations_list_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationsDatabase
    public ConversationsDao conversationsDao() {
        ConversationsDao conversationsDao;
        // Double-checked locking: once a DAO exists, this fast path skips the lock. The second
        // null check inside the lock stops two threads that both saw null from building two DAOs.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new ConversationsDaoImpl(this);
            }
            conversationsDao = this.daoInstance;
        }
        return conversationsDao;
    }
}
