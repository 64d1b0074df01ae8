/*
 * Supplies the Room plumbing behind SearchSettingsDatabase. It builds the SQLite open helper that
 * creates, checks and opens the one table, search_settings_table, at schema version 7. It also
 * builds the invalidation tracker that watches that table. createOpenHelper wraps a RoomOpenHelper
 * delegate in a SupportSQLiteOpenHelper made by the configured factory. The delegate's hooks run
 * on create, open and migration and pass each event on to any registered callbacks.
 * createInvalidationTracker lists only that table, so observers of search settings are notified
 * when it changes.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.data.db;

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

public final class SearchSettingsDatabase_Impl extends SearchSettingsDatabase {
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 given to the delegate is the schema version. The two strings after the delegate are
    // identity hashes; RoomOpenHelper compares them with the hash stored in room_master_table to
    // detect a schema mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the primary key, so there is at most one settings row per user. All fourteen
        // columns are NOT NULL, and answers is the only column besides userId stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_settings_table` (`userId` TEXT NOT NULL, `answers` TEXT NOT NULL, `photosOnly` INTEGER NOT NULL, `onlineOnly` INTEGER NOT NULL, `useCurrentLocation` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `seekGender` INTEGER NOT NULL, `lowerAge` INTEGER NOT NULL, `upperAge` INTEGER NOT NULL, `lowerHeight` INTEGER NOT NULL, `upperHeight` INTEGER NOT NULL, `zipCode` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row with id 42 holding the identity hash; INSERT OR
        // REPLACE keeps it a single row when it is rewritten.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0059d0063d263e6ecc9772d8a4e44952')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on a destructive migration, so once the table is dropped each registered callback
        // is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `search_settings_table`");
        // mCallbacks may be null when no callbacks were added, hence the guard here and in the
        // hooks below.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised on this connection, and
        // callbacks run last so they see a fully initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before any migration step, although this schema declares
        // no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo and compares it with what TableInfo.read finds on disk. A
        // difference in columns, types, nullability, primary key position, foreign keys or indices
        // gives an invalid result whose message shows both versions, and Room reports it as a
        // failed migration.
        final HashMap<String, TableInfo.Column> _columnsSearchSettingsTable = new HashMap<String, TableInfo.Column>(14);
        // Arguments are name, SQL type, not-null flag and primary key position (1 for userId, 0
        // for every other column), followed by no default value.
        _columnsSearchSettingsTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsSearchSettingsTable.put("answers", new TableInfo.Column("answers", "TEXT", true, 0, null, 1));
        _columnsSearchSettingsTable.put("photosOnly", new TableInfo.Column("photosOnly", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("onlineOnly", new TableInfo.Column("onlineOnly", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("useCurrentLocation", new TableInfo.Column("useCurrentLocation", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("seekGender", new TableInfo.Column("seekGender", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("lowerAge", new TableInfo.Column("lowerAge", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("upperAge", new TableInfo.Column("upperAge", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("lowerHeight", new TableInfo.Column("lowerHeight", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("upperHeight", new TableInfo.Column("upperHeight", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("zipCode", new TableInfo.Column("zipCode", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsSearchSettingsTable.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        // Because the expected foreign key and index sets are empty, the check also fails if the
        // table on disk has gained any.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSettingsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSettingsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchSettingsTable = new TableInfo("search_settings_table", _columnsSearchSettingsTable, _foreignKeysSearchSettingsTable, _indicesSearchSettingsTable);
        final TableInfo _existingSearchSettingsTable = TableInfo.read(_db, "search_settings_table");
        if (! _infoSearchSettingsTable.equals(_existingSearchSettingsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_settings_table(com.zentafen.matchlocal.flows.newdiscover.search.settings.data.db.SearchSettingsInfo).\n"
                  + " Expected:\n" + _infoSearchSettingsTable + "\n"
                  + " Found:\n" + _existingSearchSettingsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "0059d0063d263e6ecc9772d8a4e44952", "9384cd8ed6514b417c8dc3255c618806");
    // The helper gets the configured context and database name, the factory from the configuration
    // decides which SQLite implementation is used, and the callback ties it to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker observes only search_settings_table
    // itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_settings_table");
  }
}
