/*
 * Carries out MutualLikesDao against mutual_likes_you_table. The constructor builds one insertion
 * adapter and one shared delete statement reused by every call. insertAll and deleteAll each run
 * in their own transaction, and a caller's outer transaction, as MutualLikesFragment uses, groups
 * them into one replace. likes maps each cursor row back into a MutualLikesYouDatabaseItem, the
 * largest lastInteractionDt text first.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** MutualLikesDao over mutual_likes_you_table, as Room's compiler writes it. */
public final class MutualLikesYouDaoImpl implements MutualLikesDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MutualLikesYouDatabaseItem> __insertionAdapter;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MutualLikesYouDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<MutualLikesYouDatabaseItem>(__db) {
            @Override
            public String createQuery() {
                // Nineteen placeholders in this column order; bind fills them index by index, so a
                // column added here needs its bind at the same position. OR REPLACE lets a row
                // with a stored userId overwrite the old one.
                return "INSERT OR REPLACE INTO `mutual_likes_you_table` (`userId`,`viewTypeId`,`age`,`handle`,`isFromTopSpot`,`isMatchHidden`,`isProfileHidden`,`isSuperLikeReceived`,`isUnread`,`isYourTurn`,`lastInteractionDt`,`matchText`,`matchTextType`,`onlineStatus`,`primaryPhotoThumbnailUri`,`primaryPhotoUri`,`primaryPhotoUriType`,`receivedMessageCount`,`userIdHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MutualLikesYouDatabaseItem value) {
                stmt.bindString(1, value.getUserId());
                stmt.bindLong(2, value.getViewTypeId());
                stmt.bindLong(3, value.getAge());
                stmt.bindString(4, value.getHandle());
                // The six flags are stored as 1 for true and 0 for false; likes turns any nonzero
                // value back into true.
                stmt.bindLong(5, value.isFromTopSpot() ? 1 : 0);
                stmt.bindLong(6, value.isMatchHidden() ? 1 : 0);
                stmt.bindLong(7, value.isProfileHidden() ? 1 : 0);
                stmt.bindLong(8, value.isSuperLikeReceived() ? 1 : 0);
                stmt.bindLong(9, value.isUnread() ? 1 : 0);
                stmt.bindLong(10, value.isYourTurn() ? 1 : 0);
                // lastInteractionDt is kept as text, so the read's ORDER BY compares it as text.
                stmt.bindString(11, value.getLastInteractionDt());
                stmt.bindString(12, value.getMatchText());
                stmt.bindLong(13, value.getMatchTextType());
                stmt.bindLong(14, value.getOnlineStatus());
                stmt.bindString(15, value.getPrimaryPhotoThumbnailUri());
                // primaryPhotoUri is the only nullable column here; a null binds SQL NULL, while
                // the thumbnail is always bound as text and is empty text when the server gave no
                // photo.
                if (value.getPrimaryPhotoUri() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPrimaryPhotoUri());
                }
                stmt.bindLong(17, value.getPrimaryPhotoUriType());
                stmt.bindLong(18, value.getReceivedMessageCount());
                stmt.bindString(19, value.getUserIdHash());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM mutual_likes_you_table";
            }
        };
    }

    @Override
    public void insertAll(List<MutualLikesYouDatabaseItem> likes) {
        // Fails at once if called inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // All rows commit together; if one insert throws, setTransactionSuccessful is skipped and
        // the whole list is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(likes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Taken here and released in finally so the next deleteAll can reuse the statement even
        // after an exception.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Clears the whole table; on an empty table it removes nothing and succeeds.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<MutualLikesYouDatabaseItem> likes() {
        // No bound arguments, hence 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mutual_likes_you_table ORDER BY lastInteractionDt DESC", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Capacity from the row count; an empty table yields an empty list.
            List<MutualLikesYouDatabaseItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Index of the one nullable column, needed for the isNull check that keeps a
                // missing photo as null rather than empty text.
                int _photo = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUri");
                // Arguments follow MutualLikesYouDatabaseItem's constructor order, so they must
                // move with any change to its fields.
                _result.add(new MutualLikesYouDatabaseItem(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewTypeId")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "age")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "handle")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFromTopSpot")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isMatchHidden")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isProfileHidden")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isSuperLikeReceived")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isYourTurn")) != 0,
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastInteractionDt")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "matchText")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "matchTextType")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoThumbnailUri")),
                        _cursor.isNull(_photo) ? null : _cursor.getString(_photo),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUriType")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "receivedMessageCount")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userIdHash"))));
            }
            return _result;
        } finally {
            // Cursor and query are freed in finally, also when getColumnIndexOrThrow throws
            // because a column name is missing.
            _cursor.close();
            _statement.release();
        }
    }
}
