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
    private volatile SearchFeedDao searchFeedDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_feed_table` (`userId` TEXT NOT NULL, `handle` TEXT NOT NULL, `age` INTEGER NOT NULL, `location` TEXT, `primaryPhotoUri` TEXT, `isOnline` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `likesYou` INTEGER NOT NULL, `lastActiveDate` TEXT NOT NULL, `removedFromSearch` INTEGER NOT NULL, `isTopSpot` INTEGER NOT NULL, `canSendMessage` INTEGER NOT NULL, `superLikeReceived` INTEGER NOT NULL, `cannotSendUserLikeReason` INTEGER NOT NULL, `trackingId` TEXT NOT NULL, `willCauseMutual` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_feed_count_table` (`feedID` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, PRIMARY KEY(`feedID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffe1a2ceda657c688b21be0469da5950')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `search_feed_table`");
                _db.execSQL("DROP TABLE IF EXISTS `search_feed_count_table`");
                if (SearchFeedDatabase_Impl.this.mCallbacks != null) {
                    int _size = SearchFeedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        SearchFeedDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (SearchFeedDatabase_Impl.this.mCallbacks != null) {
                    int _size = SearchFeedDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        SearchFeedDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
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
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSearchFeedTable = new HashMap<String, TableInfo.Column>(16);
                _columnsSearchFeedTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsSearchFeedTable.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, 1));
                _columnsSearchFeedTable.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsSearchFeedTable.put("primaryPhotoUri", new TableInfo.Column("primaryPhotoUri", "TEXT", false, 0, null, 1));
                _columnsSearchFeedTable.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("likesYou", new TableInfo.Column("likesYou", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("lastActiveDate", new TableInfo.Column("lastActiveDate", "TEXT", true, 0, null, 1));
                _columnsSearchFeedTable.put("removedFromSearch", new TableInfo.Column("removedFromSearch", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("isTopSpot", new TableInfo.Column("isTopSpot", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("canSendMessage", new TableInfo.Column("canSendMessage", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("superLikeReceived", new TableInfo.Column("superLikeReceived", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("cannotSendUserLikeReason", new TableInfo.Column("cannotSendUserLikeReason", "INTEGER", true, 0, null, 1));
                _columnsSearchFeedTable.put("trackingId", new TableInfo.Column("trackingId", "TEXT", true, 0, null, 1));
                _columnsSearchFeedTable.put("willCauseMutual", new TableInfo.Column("willCauseMutual", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchFeedTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchFeedTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchFeedTable = new TableInfo("search_feed_table", _columnsSearchFeedTable, _foreignKeysSearchFeedTable, _indicesSearchFeedTable);
                final TableInfo _existingSearchFeedTable = TableInfo.read(_db, "search_feed_table");
                if (!_infoSearchFeedTable.equals(_existingSearchFeedTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_feed_table(com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem).\n"
                            + " Expected:\n" + _infoSearchFeedTable + "\n"
                            + " Found:\n" + _existingSearchFeedTable);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchFeedCountTable = new HashMap<String, TableInfo.Column>(2);
                _columnsSearchFeedCountTable.put("feedID", new TableInfo.Column("feedID", "INTEGER", true, 1, null, 1));
                _columnsSearchFeedCountTable.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchFeedCountTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchFeedCountTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchFeedCountTable = new TableInfo("search_feed_count_table", _columnsSearchFeedCountTable, _foreignKeysSearchFeedCountTable, _indicesSearchFeedCountTable);
                final TableInfo _existingSearchFeedCountTable = TableInfo.read(_db, "search_feed_count_table");
                if (!_infoSearchFeedCountTable.equals(_existingSearchFeedCountTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_feed_count_table(com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedCount).\n"
                            + " Expected:\n" + _infoSearchFeedCountTable + "\n"
                            + " Found:\n" + _existingSearchFeedCountTable);
                }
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
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_feed_table","search_feed_count_table");
    }

    @Override
    public SearchFeedDao searchFeedDao() {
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
