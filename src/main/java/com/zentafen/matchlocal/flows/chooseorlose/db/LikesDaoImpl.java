/*
 * Room DAO for the likes_received table. Every write runs in a transaction that commits only when
 * setTransactionSuccessful is reached, so a failing write rolls back. Inserts use INSERT OR
 * REPLACE, so a row that clashes on a unique key replaces the stored one. All reads turn cursor
 * rows into LikesReceivedItem through read(), looking columns up by name.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** LikesDao over the likes_received table, as Room's compiler writes it. */
public final class LikesDaoImpl implements LikesDao {
    private final RoomDatabase __db;
    /**
     * Built once per DAO and reused for every insert. The delete statement below is shared the
     * same way.
     */
    private final EntityInsertionAdapter<LikesReceivedItem> __insertionAdapterOfLikesReceivedItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LikesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLikesReceivedItem = new EntityInsertionAdapter<LikesReceivedItem>(__db) {
            @Override
            public String createQuery() {
                // The 18 placeholders are filled by bind() in this column order. Adding or moving
                // a column means changing the list here, the indexes in bind() and the constructor
                // call in read().
                return "INSERT OR REPLACE INTO `likes_received` (`userId`,`removed`,`viewType`,`age`,`gender`,`handle`,`isMutual`,`isNewConnection`,`isOnline`,`isUserProfileVisible`,`lastActiveDate`,`location`,`messageReceived`,`messageSent`,`onlineStatus`,`primaryPhotoUri`,`userLikeSent`,`superLikeReceived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LikesReceivedItem value) {
                // bindString rejects null, so userId, handle, lastActiveDate and location must not
                // be null. Only primaryPhotoUri is bound as NULL.
                stmt.bindString(1, value.getUserId());
                // Booleans are stored as 1 or 0. read() turns any non-zero value back into true.
                stmt.bindLong(2, value.getRemoved() ? 1 : 0);
                stmt.bindLong(3, value.getViewType());
                stmt.bindLong(4, value.getAge());
                stmt.bindLong(5, value.getGender());
                stmt.bindString(6, value.getHandle());
                stmt.bindLong(7, value.isMutual() ? 1 : 0);
                stmt.bindLong(8, value.isNewConnection() ? 1 : 0);
                stmt.bindLong(9, value.isOnline() ? 1 : 0);
                stmt.bindLong(10, value.isUserProfileVisible() ? 1 : 0);
                stmt.bindString(11, value.getLastActiveDate());
                stmt.bindString(12, value.getLocation());
                stmt.bindLong(13, value.getMessageReceived() ? 1 : 0);
                stmt.bindLong(14, value.getMessageSent() ? 1 : 0);
                stmt.bindLong(15, value.getOnlineStatus());
                if (value.getPrimaryPhotoUri() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPrimaryPhotoUri());
                }
                stmt.bindLong(17, value.getUserLikeSent() ? 1 : 0);
                stmt.bindLong(18, value.getSuperLikeReceived() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM likes_received";
            }
        };
    }

    @Override
    public void insert(LikesReceivedItem likesReceivedItem) {
        // Guards against this blocking call being made inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLikesReceivedItem.insert(likesReceivedItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<LikesReceivedItem> likes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction: if any row fails, none of them is
            // kept.
            __insertionAdapterOfLikesReceivedItem.insert(likes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is released in the finally block, after the transaction ends, so
        // later calls can reuse it even when the delete throws.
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
    public void replaceAll(List<LikesReceivedItem> likes) {
        __db.beginTransaction();
        try {
            // The interface's own replaceAll body runs inside this one transaction, so all the
            // writes it makes commit or roll back together.
            LikesDao.DefaultImpls.replaceAll(this, likes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DataSource.Factory<Integer, LikesReceivedItem> getLikesPaged() {
        // Rows marked removed are hidden, and rows are sorted by age, highest first. The query is
        // acquired once and shared by every data source this factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM likes_received WHERE removed = 0 order by age desc", 0);
        return new DataSource.Factory<Integer, LikesReceivedItem>() {
            @Override
            public LimitOffsetDataSource<LikesReceivedItem> create() {
                // The source watches the likes_received table, so a write to it invalidates the
                // source and the paged list loads again.
                return new LimitOffsetDataSource<LikesReceivedItem>(__db, _statement, false, true, "likes_received") {
                    @Override
                    protected List<LikesReceivedItem> convertRows(Cursor cursor) {
                        return read(cursor);
                    }
                };
            }
        };
    }

    @Override
    public List<LikesReceivedItem> getAll() {
        // Unlike the paged query, this one also returns rows marked removed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM likes_received ORDER BY age DESC", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return read(_cursor);
        } finally {
            // The cursor is closed and the query released even when read() throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount() {
        // Counts every row, including those marked removed.
        return count("SELECT count(*) FROM likes_received");
    }

    @Override
    public int getUnseenCount() {
        // For example, three rows with (removed, isMutual) of (0,0), (0,1) and (1,0) give getCount
        // 3 and getUnseenCount 1.
        return count("SELECT count(*) FROM likes_received WHERE removed = 0 AND isMutual = 0");
    }

    private int count(String sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) yields one row; the 0 only covers a cursor with no rows.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static List<LikesReceivedItem> read(Cursor _cursor) {
        // Sized from the row count up front.
        List<LikesReceivedItem> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // Looked up separately because the index is used twice, once for the null check and
            // once for the read. Every lookup throws if the column is missing.
            int photo = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUri");
            // Arguments are passed in the constructor's order and converted the same way bind()
            // wrote them.
            _result.add(new LikesReceivedItem(
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "removed")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewType")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "age")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "handle")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isMutual")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isNewConnection")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isUserProfileVisible")) != 0,
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveDate")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "messageReceived")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "messageSent")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus")),
                    _cursor.isNull(photo) ? null : _cursor.getString(photo),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userLikeSent")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "superLikeReceived")) != 0));
        }
        return _result;
    }
}
