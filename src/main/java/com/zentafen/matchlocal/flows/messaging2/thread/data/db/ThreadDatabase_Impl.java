/*
 * Room database for a single table, messaging_thread_table, holding ThreadItem rows.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates the
 * schema at version 5, then passes it as the callback to the configured SQLite helper factory. The
 * invalidation tracker watches the same table. clearAllTables empties it inside a transaction, and
 * threadDao lazily builds one ThreadDaoImpl that every caller shares.
 */
package com.zentafen.matchlocal.flows.messaging2.thread.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ThreadDatabase_Impl extends ThreadDatabase {
    /**
     * Created lazily by threadDao(). It is volatile so that a DAO assigned under the lock is seen
     * fully built by threads that read it without locking.
     */
    private volatile ThreadDao threadDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The schema version passed here is 5. The first hash must equal the one written into
        // room_master_table below, and RoomOpenHelper also accepts the second as a legacy hash
        // when checking that the stored schema matches.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must agree with the expected map in
                // onValidateSchema. hasRecipientRead, mediaUri and recipientReadDate are the only
                // nullable columns, and id is the sole primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messaging_thread_table` (`id` INTEGER NOT NULL, `userID` TEXT NOT NULL, `content` TEXT NOT NULL, `direction` INTEGER NOT NULL, `hasRecipientRead` INTEGER, `isSender` INTEGER NOT NULL, `mediaUri` TEXT, `proTips` TEXT NOT NULL, `recipientReadDate` TEXT, `sentDate` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with that id, so running creation again
                // overwrites the stored identity hash instead of adding a duplicate.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b63120790acbfaf73f7407f173ef0b04')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Runs when Room discards the database instead of migrating it. After the single
                // data table is dropped, each registered callback is told through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `messaging_thread_table`");
                // mCallbacks is null when no callbacks were registered, so every callback loop in
                // this delegate checks for that first.
                if (ThreadDatabase_Impl.this.mCallbacks != null) {
                    int _size = ThreadDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ThreadDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (ThreadDatabase_Impl.this.mCallbacks != null) {
                    int _size = ThreadDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ThreadDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised and the
                // callbacks run, so both see the database that has just opened.
                ThreadDatabase_Impl.this.mDatabase = _db;
                ThreadDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ThreadDatabase_Impl.this.mCallbacks != null) {
                    int _size = ThreadDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ThreadDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops full-text-search sync triggers before migrating. The schema created above
                // has no such tables.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Expected schema, sized for the eleven columns. Each entry gives the name, type,
                // NOT NULL flag and primary-key position, which is 1 for id and 0 for every other
                // column.
                final HashMap<String, TableInfo.Column> _columnsMessagingThreadTable = new HashMap<String, TableInfo.Column>(11);
                _columnsMessagingThreadTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMessagingThreadTable.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, 1));
                _columnsMessagingThreadTable.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsMessagingThreadTable.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, 1));
                _columnsMessagingThreadTable.put("hasRecipientRead", new TableInfo.Column("hasRecipientRead", "INTEGER", false, 0, null, 1));
                _columnsMessagingThreadTable.put("isSender", new TableInfo.Column("isSender", "INTEGER", true, 0, null, 1));
                _columnsMessagingThreadTable.put("mediaUri", new TableInfo.Column("mediaUri", "TEXT", false, 0, null, 1));
                _columnsMessagingThreadTable.put("proTips", new TableInfo.Column("proTips", "TEXT", true, 0, null, 1));
                _columnsMessagingThreadTable.put("recipientReadDate", new TableInfo.Column("recipientReadDate", "TEXT", false, 0, null, 1));
                _columnsMessagingThreadTable.put("sentDate", new TableInfo.Column("sentDate", "TEXT", true, 0, null, 1));
                _columnsMessagingThreadTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessagingThreadTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessagingThreadTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessagingThreadTable = new TableInfo("messaging_thread_table", _columnsMessagingThreadTable, _foreignKeysMessagingThreadTable, _indicesMessagingThreadTable);
                // Reads the table as it exists on disk. equals compares columns, foreign keys and
                // indices, so a missing column or a changed nullability fails validation, and the
                // message carries both descriptions.
                final TableInfo _existingMessagingThreadTable = TableInfo.read(_db, "messaging_thread_table");
                if (!_infoMessagingThreadTable.equals(_existingMessagingThreadTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "messaging_thread_table(com.zentafen.matchlocal.flows.messaging2.thread.data.db.ThreadItem).\n"
                            + " Expected:\n" + _infoMessagingThreadTable + "\n"
                            + " Found:\n" + _existingMessagingThreadTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }
        }, "b63120790acbfaf73f7407f173ef0b04", "14332f57dd597bd4d47babf9c5458066");
        // The file name comes from the Room configuration and the RoomOpenHelper is the callback,
        // so the helper the factory builds runs the delegate above on create, open and upgrade.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, the tracker maps straight onto messaging_thread_table
        // and notifies observers only for that table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messaging_thread_table");
    }

    @Override
    public void clearAllTables() {
        // Deleting touches the disk, so the call is rejected on the main thread unless main-thread
        // queries were allowed. Rows are removed, but the table itself stays.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `messaging_thread_table`");
            super.setTransactionSuccessful();
        } finally {
            // Being in finally, endTransaction always closes the transaction. If DELETE throws
            // before setTransactionSuccessful, the delete is rolled back.
            super.endTransaction();
        }
    }

    @Override
    public ThreadDao threadDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // null check under the lock stops two threads from each building one.
        if (threadDao != null) {
            return threadDao;
        } else {
            synchronized(this) {
                if(threadDao == null) {
                    threadDao = new ThreadDaoImpl(this);
                }
                return threadDao;
            }
        }
    }
}
