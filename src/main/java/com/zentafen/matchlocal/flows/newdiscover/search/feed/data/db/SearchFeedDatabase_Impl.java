/*
 * Room database implementation for the search feed, backed by two tables. search_feed_item is
 * keyed by the text ESP_ID, and search_feed_id stores a totalCount per integer feedId.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates these
 * tables at schema version 11, and forwards create and open events to registered callbacks. The
 * invalidation tracker watches both tables, clearAllTables empties them in one transaction, and
 * searchFeedDao lazily builds a single DAO that all callers share.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SearchFeedDatabase_Impl extends SearchFeedDatabase {
    /**
     * volatile so the unlocked read in searchFeedDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile SearchFeedDao searchFeedDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 11 is the schema version. The two strings passed after the delegate are the identity
        // hash, which is stored in room_master_table and compared on open, and a legacy hash. A
        // mismatch sends Room to migration instead of opening normally.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Nullability here must match onValidateSchema exactly. Only location and photo
                // may be null, and ESP_ID is the sole primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_feed_item` (`ESP_ID` TEXT NOT NULL, `search_feed_item` TEXT NOT NULL, `age` INTEGER NOT NULL, `location` TEXT, `photo` TEXT, `isOnline` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `likesYou` INTEGER NOT NULL, `last_active_date` TEXT NOT NULL, `removed_from_search` INTEGER NOT NULL, `top_spot` INTEGER NOT NULL, `topspot_message_quota_not_breached` INTEGER NOT NULL, `super_like_received` INTEGER NOT NULL, PRIMARY KEY(`ESP_ID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_feed_id` (`feedId` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, PRIMARY KEY(`feedId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is the fixed key Room uses for its single identity row. INSERT OR
                // REPLACE keeps exactly one row even if this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffe1a2ceda657c688b21be0469da5950')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped. room_master_table stays and is rewritten
                // when the tables are created again.
                _db.execSQL("DROP TABLE IF EXISTS `search_feed_item`");
                _db.execSQL("DROP TABLE IF EXISTS `search_feed_id`");
                // mCallbacks may be null when no callbacks were registered, so each dispatch loop
                // checks it first and then notifies the callbacks in list order.
                if (SearchFeedDatabase_Impl.this.mCallbacks != null) {
                    int _size = SearchFeedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        SearchFeedDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (SearchFeedDatabase_Impl.this.mCallbacks != null) {
                    int _size = SearchFeedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        SearchFeedDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker is initialised and
                // before callbacks run, since both may use it.
                SearchFeedDatabase_Impl.this.mDatabase = _db;
                SearchFeedDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (SearchFeedDatabase_Impl.this.mCallbacks != null) {
                    int _size = SearchFeedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        SearchFeedDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration step alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 13 matches the thirteen columns. Each Column takes the name, type
                // affinity, not-null flag, primary key position (1 for ESP_ID, 0 for all others),
                // default value and a created-from flag.
                final HashMap<String, TableInfo.Column> _columnsSearchFeedTable = new HashMap<String, TableInfo.Column>(13);
                _columnsSearchFeedTable.put("ESP_ID", new TableInfo.Column("ESP_ID", "TEXT", true, 1, null, 1));
                _columnsSearchFeedTable.put("search_feed_item", new TableInfo.Column("search_feed_item", "TEXT", true, 0, null, 1));
                _columnsSearchFeedTable.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsSearchFeedTable.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
                _columnsSearchFeedTable.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("likesYou", new TableInfo.Column("likesYou", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("last_active_date", new TableInfo.Column("last_active_date", "TEXT", true, 0, null, 1));
                _columnsSearchFeedTable.put("removed_from_search", new TableInfo.Column("removed_from_search", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("top_spot", new TableInfo.Column("top_spot", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("topspot_message_quota_not_breached", new TableInfo.Column("topspot_message_quota_not_breached", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("super_like_received", new TableInfo.Column("super_like_received", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchFeedTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchFeedTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchFeedTable = new TableInfo("search_feed_item", _columnsSearchFeedTable, _foreignKeysSearchFeedTable, _indicesSearchFeedTable);
                // TableInfo.read loads the schema actually on disk. equals compares columns,
                // foreign keys and indices, so any drift from the CREATE statement above fails
                // validation.
                final TableInfo _existingSearchFeedTable = TableInfo.read(_db, "search_feed_item");
                if (!_infoSearchFeedTable.equals(_existingSearchFeedTable)) {
                    // Returns at the first mismatch with expected and found schemas for the error
                    // report, so search_feed_id is not checked when this table already fails.
                    return new RoomOpenHelper.ValidationResult(false, "search_feed_item(com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem).\n"
                            + " Expected:\n" + _infoSearchFeedTable + "\n"
                            + " Found:\n" + _existingSearchFeedTable);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchFeedCountTable = new HashMap<String, TableInfo.Column>(2);
                _columnsSearchFeedCountTable.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1, null, 1));
                _columnsSearchFeedCountTable.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchFeedCountTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchFeedCountTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchFeedCountTable = new TableInfo("search_feed_id", _columnsSearchFeedCountTable, _foreignKeysSearchFeedCountTable, _indicesSearchFeedCountTable);
                final TableInfo _existingSearchFeedCountTable = TableInfo.read(_db, "search_feed_id");
                if (!_infoSearchFeedCountTable.equals(_existingSearchFeedCountTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_feed_id(com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedPageRequest).\n"
                            + " Expected:\n" + _infoSearchFeedCountTable + "\n"
                            + " Found:\n" + _existingSearchFeedCountTable);
                }
                // Reached only when both tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "ffe1a2ceda657c688b21be0469da5950", "af41d217843dc16db44107fdfe64593d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The SQLite helper comes from the factory carried in the configuration, with the callback
        // above attached, so opening the database drives the delegate.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views exist, so both maps stay empty and only the two named
        // tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_feed_item","search_feed_id");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // delete fails, neither change is kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_feed_item`");
            _db.execSQL("DELETE FROM `search_feed_id`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public SearchFeedDao searchFeedDao() {
        // Fast path without locking. The null check is repeated inside synchronized so two racing
        // threads create only one SearchFeedDao_Impl.
        if (searchFeedDao != null) {
            return searchFeedDao;
        } else {
            synchronized(this) {
                if(searchFeedDao == null) {
                    searchFeedDao = new SearchFeedDao_Impl(this);
                }
                return searchFeedDao;
            }
        }
    }
}
