/*
 * Stores and reads the rows of mutual_you_like_table through one RoomDatabase. The constructor
 * prepares two things: an insertion adapter that writes all 18 columns with INSERT OR REPLACE, and
 * a shared DELETE statement. insertAll and deleteAll each run in their own transaction, and likes
 * reads every row, newest lastInteractionDt first. The four nullable fields (age, handle,
 * onlineStatus, primaryPhotoUri) become SQL NULL when written and null again when read. Booleans
 * are stored as the integers 1 and 0.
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

/** MutualLikesSecondDao over mutual_you_like_table, as Room's compiler writes it. */
public final class MutualYouLikeDaoImpl implements MutualLikesSecondDao {
    /**
     * Every transaction and query in this class begins and ends on this database.
     */
    private final RoomDatabase __db;
    /**
     * Holds the compiled insert for the entity, so insertAll binds each row without building new
     * SQL.
     */
    private final EntityInsertionAdapter<MutualYouLikeDatabaseItem> __insertionAdapter;
    /**
     * acquire and release share one compiled DELETE between calls, so every acquire needs its
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MutualYouLikeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<MutualYouLikeDatabaseItem>(__db) {
            @Override
            public String createQuery() {
                // A row whose userId already exists is replaced in full, so inserting the same
                // member twice keeps only the second row. The 18 placeholders follow this column
                // list, and bind below fills them by 1-based index in the same order.
                return "INSERT OR REPLACE INTO `mutual_you_like_table` (`userId`,`age`,`handle`,`isFromTopSpot`,`isMatchHidden`,`isProfileHidden`,`isSuperLikeReceived`,`isUnread`,`isYourTurn`,`lastInteractionDt`,`matchText`,`matchTextType`,`onlineStatus`,`primaryPhotoThumbnailUri`,`primaryPhotoUri`,`primaryPhotoUriType`,`receivedMessageCount`,`userIdHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MutualYouLikeDatabaseItem value) {
                // userId, lastInteractionDt, matchText, primaryPhotoThumbnailUri and userIdHash
                // are non-null in the entity, so they are bound with no null check.
                stmt.bindString(1, value.getUserId());
                // Binding NULL rather than 0 lets likes read the value back as null through isNull
                // instead of as age 0.
                if (value.getAge() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getAge());
                }
                if (value.getHandle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getHandle());
                }
                // true is stored as 1 and false as 0; likes reads any nonzero value back as true.
                stmt.bindLong(4, value.isFromTopSpot() ? 1 : 0);
                stmt.bindLong(5, value.isMatchHidden() ? 1 : 0);
                stmt.bindLong(6, value.isProfileHidden() ? 1 : 0);
                stmt.bindLong(7, value.isSuperLikeReceived() ? 1 : 0);
                stmt.bindLong(8, value.isUnread() ? 1 : 0);
                stmt.bindLong(9, value.isYourTurn() ? 1 : 0);
                stmt.bindString(10, value.getLastInteractionDt());
                stmt.bindString(11, value.getMatchText());
                stmt.bindLong(12, value.getMatchTextType());
                if (value.getOnlineStatus() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getOnlineStatus());
                }
                stmt.bindString(14, value.getPrimaryPhotoThumbnailUri());
                if (value.getPrimaryPhotoUri() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPrimaryPhotoUri());
                }
                stmt.bindLong(16, value.getPrimaryPhotoUriType());
                stmt.bindLong(17, value.getReceivedMessageCount());
                stmt.bindString(18, value.getUserIdHash());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM mutual_you_like_table";
            }
        };
    }

    @Override
    public void insertAll(List<MutualYouLikeDatabaseItem> likes) {
        // Checks that this blocking call is not being made from inside a coroutine transaction
        // before it opens its own.
        __db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction: if any row throws, endTransaction runs without
        // setTransactionSuccessful and none of the rows stay. An empty list commits with no
        // change.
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
        // The statement is acquired before the transaction and released in finally, so it goes
        // back for reuse even when the delete throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<MutualYouLikeDatabaseItem> likes() {
        // The sort compares the stored strings as text, so "1700" comes before "1600", and rows
        // with an empty lastInteractionDt come last.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mutual_you_like_table ORDER BY lastInteractionDt DESC", 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal and returns the database cursor directly.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The cursor's row count sizes the list, so an empty table gives an empty list, never
            // null.
            List<MutualYouLikeDatabaseItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Columns are found by name, so the order of SELECT * does not matter;
                // getColumnIndexOrThrow throws if a column is missing.
                int _age = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                int _handle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
                int _online = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
                int _photo = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUri");
                // Arguments follow the entity constructor's order. Only the four columns checked
                // with isNull can come back null.
                _result.add(new MutualYouLikeDatabaseItem(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
                        _cursor.isNull(_age) ? null : _cursor.getInt(_age),
                        _cursor.isNull(_handle) ? null : _cursor.getString(_handle),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFromTopSpot")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isMatchHidden")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isProfileHidden")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isSuperLikeReceived")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread")) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isYourTurn")) != 0,
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastInteractionDt")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "matchText")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "matchTextType")),
                        _cursor.isNull(_online) ? null : _cursor.getInt(_online),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoThumbnailUri")),
                        _cursor.isNull(_photo) ? null : _cursor.getString(_photo),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUriType")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "receivedMessageCount")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userIdHash"))));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, whether the mapping ends
            // normally or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
