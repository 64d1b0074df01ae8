/*
 * Supplies the SQLite side of LikesDatabase through Room for a single table, likes_received.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates and opens that
 * table at schema version 5, then passes it as the callback to the configured SQLiteOpenHelper
 * factory. onOpen stores the database and starts the invalidation tracker, which
 * createInvalidationTracker sets to watch likes_received. clearAllTables empties the table, and
 * getLikesReceivedDao lazily builds one shared DAO.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db;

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

public final class LikesDatabase_Impl extends LikesDatabase {
  /**
   * volatile so that a DAO published inside the synchronized block of getLikesReceivedDao is seen
   * fully built by threads that read it without taking the lock.
   */
  private volatile LikesDao likesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 5 is the schema version. Room compares it with the version stored in the file to choose
    // between onCreate, a migration or no change.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the primary key, so a second row with the same userId conflicts.
        // primaryPhotoUri is the only column that may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `likes_received` (`userId` TEXT NOT NULL, `removed` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, `age` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `handle` TEXT NOT NULL, `isMutual` INTEGER NOT NULL, `isNewConnection` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `isUserProfileVisible` INTEGER NOT NULL, `lastActiveDate` TEXT NOT NULL, `location` TEXT NOT NULL, `messageReceived` INTEGER NOT NULL, `messageSent` INTEGER NOT NULL, `onlineStatus` INTEGER NOT NULL, `primaryPhotoUri` TEXT, `userLikeSent` INTEGER NOT NULL, `superLikeReceived` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // The identity hash written into room_master_table is compared, on later opens, with the
        // hashes passed to the RoomOpenHelper constructor below. This lets a file created for a
        // different schema be detected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7fad7c839d7b53f4f4711a20737a3b3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `likes_received`");
        // Runs after the table is dropped for a destructive migration, so registered callbacks
        // learn that stored likes were discarded. mCallbacks is null when no callbacks were
        // registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before user callbacks run,
        // so a callback that queries or observes the database finds it ready.
        mDatabase = _db;
        LikesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of likes_received. Each Column gives the name, SQL type,
        // not-null flag and primary-key position: 1 for userId and 0 elsewhere. The table has no
        // foreign keys or indices, so the two sets below are empty.
        final HashMap<String, TableInfo.Column> _columnsLikesReceivedTable = new HashMap<String, TableInfo.Column>(18);
        _columnsLikesReceivedTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsLikesReceivedTable.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, 1));
        _columnsLikesReceivedTable.put("isMutual", new TableInfo.Column("isMutual", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("isNewConnection", new TableInfo.Column("isNewConnection", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("isUserProfileVisible", new TableInfo.Column("isUserProfileVisible", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("lastActiveDate", new TableInfo.Column("lastActiveDate", "TEXT", true, 0, null, 1));
        _columnsLikesReceivedTable.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
        _columnsLikesReceivedTable.put("messageReceived", new TableInfo.Column("messageReceived", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("messageSent", new TableInfo.Column("messageSent", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("primaryPhotoUri", new TableInfo.Column("primaryPhotoUri", "TEXT", false, 0, null, 1));
        _columnsLikesReceivedTable.put("userLikeSent", new TableInfo.Column("userLikeSent", "INTEGER", true, 0, null, 1));
        _columnsLikesReceivedTable.put("superLikeReceived", new TableInfo.Column("superLikeReceived", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikesReceivedTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikesReceivedTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikesReceivedTable = new TableInfo("likes_received", _columnsLikesReceivedTable, _foreignKeysLikesReceivedTable, _indicesLikesReceivedTable);
        final TableInfo _existingLikesReceivedTable = TableInfo.read(_db, "likes_received");
        // TableInfo.read reflects the columns actually present in the file. Any difference in
        // name, type, nullability or key makes validation fail. RoomOpenHelper then refuses to
        // open the database and reports the Expected and Found text built here.
        if (! _infoLikesReceivedTable.equals(_existingLikesReceivedTable)) {
          return new RoomOpenHelper.ValidationResult(false, "likes_received(com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem).\n"
                  + " Expected:\n" + _infoLikesReceivedTable + "\n"
                  + " Found:\n" + _existingLikesReceivedTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d7fad7c839d7b53f4f4711a20737a3b3", "5b6f4eab09d741f82e8dd3be8a4d0ac6");
    // The name from config selects the database file, and a null name gives an in-memory database.
    // The open callback drives the create, migrate and validate steps above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so writes to likes_received are the only changes
    // the tracker reports.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "likes_received");
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries were allowed when the database was built, this throws on the main
    // thread, because the delete below runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached. An exception skips that
      // call, and endTransaction in finally then rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `likes_received`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public LikesDao getLikesReceivedDao() {
    // Double-checked locking: the unlocked read serves the common case. The second null check
    // inside the lock stops two threads from each creating a LikesDaoImpl, so every caller gets
    // the same instance.
    if (likesDao != null) {
      return likesDao;
    } else {
      synchronized(this) {
        if(likesDao == null) {
          likesDao = new LikesDaoImpl(this);
        }
        return likesDao;
      }
    }
  }
}
