/*
 * Room database with two tables of user rows, each keyed by userId. mutual_likes_you_table has an
 * extra viewTypeId column and stricter NOT NULL rules than mutual_you_like_table. createOpenHelper
 * supplies the callback that creates, drops, validates and opens the schema at version 5.
 * createInvalidationTracker lists both tables so observers hear of writes to them. clearAllTables
 * empties both in one transaction. Each DAO getter builds its implementation lazily, once per
 * database object, and passes this database to it.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db;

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

public final class MutualLikesDatabase_Impl extends MutualLikesDatabase {
  /**
   * volatile so the unlocked null check in mutualLikesDao sees a fully built DAO once another
   * thread has published it.
   */
  private volatile MutualLikesDao mutualLikesYouDao;

  /**
   * volatile for the same reason, serving mutualLikesSecondDao.
   */
  private volatile MutualLikesSecondDao mutualYouLikeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5. The first hash passed below must equal the one written to
    // room_master_table, or opening an existing file fails the integrity check.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types, NOT NULL flags and the primary key here must agree with the TableInfo built in
        // onValidateSchema. Any difference makes validation fail when an existing file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mutual_likes_you_table` (`userId` TEXT NOT NULL, `viewTypeId` INTEGER NOT NULL, `age` INTEGER NOT NULL, `handle` TEXT NOT NULL, `isFromTopSpot` INTEGER NOT NULL, `isMatchHidden` INTEGER NOT NULL, `isProfileHidden` INTEGER NOT NULL, `isSuperLikeReceived` INTEGER NOT NULL, `isUnread` INTEGER NOT NULL, `isYourTurn` INTEGER NOT NULL, `lastInteractionDt` TEXT NOT NULL, `matchText` TEXT NOT NULL, `matchTextType` INTEGER NOT NULL, `onlineStatus` INTEGER NOT NULL, `primaryPhotoThumbnailUri` TEXT NOT NULL, `primaryPhotoUri` TEXT, `primaryPhotoUriType` INTEGER NOT NULL, `receivedMessageCount` INTEGER NOT NULL, `userIdHash` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Unlike the table above, there is no viewTypeId, and age, handle and onlineStatus may be
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mutual_you_like_table` (`userId` TEXT NOT NULL, `age` INTEGER, `handle` TEXT, `isFromTopSpot` INTEGER NOT NULL, `isMatchHidden` INTEGER NOT NULL, `isProfileHidden` INTEGER NOT NULL, `isSuperLikeReceived` INTEGER NOT NULL, `isUnread` INTEGER NOT NULL, `isYourTurn` INTEGER NOT NULL, `lastInteractionDt` TEXT NOT NULL, `matchText` TEXT NOT NULL, `matchTextType` INTEGER NOT NULL, `onlineStatus` INTEGER, `primaryPhotoThumbnailUri` TEXT NOT NULL, `primaryPhotoUri` TEXT, `primaryPhotoUriType` INTEGER NOT NULL, `receivedMessageCount` INTEGER NOT NULL, `userIdHash` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so rerunning overwrites rather than
        // duplicates. On later opens, the stored value is checked against the identity hash or the
        // second, legacy hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39235d399f66c0f535eed4e8b100b49f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to a destructive migration. Both tables are dropped before any
        // callback's onDestructiveMigration is told.
        _db.execSQL("DROP TABLE IF EXISTS `mutual_likes_you_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mutual_you_like_table`");
        // The callback list may be null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is new, after createAllTables, and forwards to each registered
        // callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle before initialising the invalidation tracker, which needs the open
        // database to set up its change tracking. User callbacks are told last.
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
        // Removes full-text sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected description of each table and compares it with what TableInfo.read
        // finds in the file. The first mismatch returns a failed result whose message shows both.
        // The initial capacity of 19 equals this table's column count.
        final HashMap<String, TableInfo.Column> _columnsMutualLikesYouTable = new HashMap<String, TableInfo.Column>(19);
        // Arguments: name, type affinity, NOT NULL flag, position in the primary key (1 for
        // userId, 0 elsewhere), default value.
        _columnsMutualLikesYouTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("viewTypeId", new TableInfo.Column("viewTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("handle", new TableInfo.Column("handle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("isFromTopSpot", new TableInfo.Column("isFromTopSpot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("isMatchHidden", new TableInfo.Column("isMatchHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("isProfileHidden", new TableInfo.Column("isProfileHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("isSuperLikeReceived", new TableInfo.Column("isSuperLikeReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("isYourTurn", new TableInfo.Column("isYourTurn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("lastInteractionDt", new TableInfo.Column("lastInteractionDt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("matchText", new TableInfo.Column("matchText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("matchTextType", new TableInfo.Column("matchTextType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("primaryPhotoThumbnailUri", new TableInfo.Column("primaryPhotoThumbnailUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only nullable column in this table, matching NULL being allowed in the CREATE
        // statement.
        _columnsMutualLikesYouTable.put("primaryPhotoUri", new TableInfo.Column("primaryPhotoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("primaryPhotoUriType", new TableInfo.Column("primaryPhotoUriType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("receivedMessageCount", new TableInfo.Column("receivedMessageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualLikesYouTable.put("userIdHash", new TableInfo.Column("userIdHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMutualLikesYouTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMutualLikesYouTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMutualLikesYouTable = new TableInfo("mutual_likes_you_table", _columnsMutualLikesYouTable, _foreignKeysMutualLikesYouTable, _indicesMutualLikesYouTable);
        final TableInfo _existingMutualLikesYouTable = TableInfo.read(_db, "mutual_likes_you_table");
        // Equality covers columns, foreign keys and indices. Both expected sets are empty, so an
        // index or foreign key present in the file also fails.
        if (!_infoMutualLikesYouTable.equals(_existingMutualLikesYouTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mutual_likes_you_table(com.zentafen.matchlocal.flows.mutuallikes.db.MutualLikesYouDatabaseItem).\n"
                  + " Expected:\n" + _infoMutualLikesYouTable + "\n"
                  + " Found:\n" + _existingMutualLikesYouTable);
        }
        // Eighteen columns. age, handle, onlineStatus and primaryPhotoUri are the nullable ones,
        // as in the second CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMutualYouLikeTable = new HashMap<String, TableInfo.Column>(18);
        _columnsMutualYouLikeTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("handle", new TableInfo.Column("handle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("isFromTopSpot", new TableInfo.Column("isFromTopSpot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("isMatchHidden", new TableInfo.Column("isMatchHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("isProfileHidden", new TableInfo.Column("isProfileHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("isSuperLikeReceived", new TableInfo.Column("isSuperLikeReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("isYourTurn", new TableInfo.Column("isYourTurn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("lastInteractionDt", new TableInfo.Column("lastInteractionDt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("matchText", new TableInfo.Column("matchText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("matchTextType", new TableInfo.Column("matchTextType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("primaryPhotoThumbnailUri", new TableInfo.Column("primaryPhotoThumbnailUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("primaryPhotoUri", new TableInfo.Column("primaryPhotoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("primaryPhotoUriType", new TableInfo.Column("primaryPhotoUriType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("receivedMessageCount", new TableInfo.Column("receivedMessageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutualYouLikeTable.put("userIdHash", new TableInfo.Column("userIdHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMutualYouLikeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMutualYouLikeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMutualYouLikeTable = new TableInfo("mutual_you_like_table", _columnsMutualYouLikeTable, _foreignKeysMutualYouLikeTable, _indicesMutualYouLikeTable);
        final TableInfo _existingMutualYouLikeTable = TableInfo.read(_db, "mutual_you_like_table");
        if (!_infoMutualYouLikeTable.equals(_existingMutualYouLikeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mutual_you_like_table(com.zentafen.matchlocal.flows.mutuallikes.db.MutualYouLikeDatabaseItem).\n"
                  + " Expected:\n" + _infoMutualYouLikeTable + "\n"
                  + " Found:\n" + _existingMutualYouLikeTable);
        }
        // Both tables matched, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "39235d399f66c0f535eed4e8b100b49f", "b94fe0ac1e950447b41a97455be067a8");
    // The file name comes from the configuration; a null name gives an in-memory database. The
    // factory from the configuration picks the SQLite implementation that uses this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no full-text shadow tables and no views, so only the two
    // named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mutual_likes_you_table","mutual_you_like_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when building the
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in either leaves both tables untouched.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mutual_likes_you_table`");
      _db.execSQL("DELETE FROM `mutual_you_like_table`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached. Otherwise the deletes are rolled
      // back.
      super.endTransaction();
    }
  }

  @Override
  public MutualLikesDao mutualLikesDao() {
    // Fast path reads the volatile field without locking. The locked re-check stops two threads
    // from each building a DAO.
    if (mutualLikesYouDao != null) {
      return mutualLikesYouDao;
    } else {
      synchronized(this) {
        if(mutualLikesYouDao == null) {
          mutualLikesYouDao = new MutualLikesYouDaoImpl(this);
        }
        return mutualLikesYouDao;
      }
    }
  }

  @Override
  public MutualLikesSecondDao mutualLikesSecondDao() {
    // Same double-checked creation as mutualLikesDao, for the second table's DAO.
    if (mutualYouLikeDao != null) {
      return mutualYouLikeDao;
    } else {
      synchronized(this) {
        if(mutualYouLikeDao == null) {
          mutualYouLikeDao = new MutualYouLikeDaoImpl(this);
        }
        return mutualYouLikeDao;
      }
    }
  }
}
