/*
 * Implements ConversationsDao on a RoomDatabase with its SQL written out in full: an insertion
 * adapter binds each entity's 18 fields to an INSERT OR REPLACE, two shared statements serve the
 * deletes, and conversations() reads the cursor back into entities. Every write runs inside a
 * transaction that is committed only if the statement finishes without throwing. The column order
 * in the insert, the bind positions and the constructor arguments in conversations() must stay
 * matched to ConversationEntity's fields.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list.db;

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

/** ConversationsDao over conversations_list_table, as Room's compiler writes it. */
public final class ConversationsDaoImpl implements ConversationsDao {
    private final RoomDatabase __db;
    /**
     * Prepared once; insert with a list runs the same statement for each entity in turn.
     */
    private final EntityInsertionAdapter<ConversationEntity> __insertionAdapterOfConversationEntity;
    /**
     * Shared statements are compiled once and lent out through acquire and release rather than
     * built for each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ConversationsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConversationEntity = new EntityInsertionAdapter<ConversationEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `conversations_list_table` (`userId`,`age`,`handle`,`isFromTopSpot`,`isMatchHidden`,`isProfileHidden`,`isSuperLikeReceived`,`isUnread`,`isYourTurn`,`lastInteractionDt`,`matchText`,`matchTextType`,`onlineStatus`,`primaryPhotoThumbnailUri`,`primaryPhotoUri`,`primaryPhotoUriType`,`receivedMessageCount`,`viewType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 18 follow the column list in createQuery; booleans are stored as 1 or
            // 0, and bindString needs non-null strings, which the entity's non-null types keep.
            @Override
            public void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
                stmt.bindString(1, value.getUserId());
                stmt.bindLong(2, value.getAge());
                stmt.bindString(3, value.getHandle());
                stmt.bindLong(4, value.isFromTopSpot() ? 1 : 0);
                stmt.bindLong(5, value.isMatchHidden() ? 1 : 0);
                stmt.bindLong(6, value.isProfileHidden() ? 1 : 0);
                stmt.bindLong(7, value.isSuperLikeReceived() ? 1 : 0);
                stmt.bindLong(8, value.isUnread() ? 1 : 0);
                stmt.bindLong(9, value.isYourTurn() ? 1 : 0);
                stmt.bindString(10, value.getLastInteractionDt());
                stmt.bindString(11, value.getMatchText());
                stmt.bindLong(12, value.getMatchTextType());
                stmt.bindLong(13, value.getOnlineStatus());
                stmt.bindString(14, value.getPrimaryPhotoThumbnailUri());
                stmt.bindString(15, value.getPrimaryPhotoUri());
                stmt.bindLong(16, value.getPrimaryPhotoUriType());
                stmt.bindLong(17, value.getReceivedMessageCount());
                stmt.bindLong(18, value.getViewType());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM conversations_list_table";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM conversations_list_table WHERE userId = ?";
            }
        };
    }

    @Override
    public void insertAll(List<ConversationEntity> conversations) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole list: if any row fails, none of the page is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfConversationEntity.insert(conversations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        execute(__preparedStmtOfDeleteAll, null);
    }

    @Override
    public void delete(String userId) {
        execute(__preparedStmtOfDelete, userId);
    }

    /**
     * Shared by both deletes: userId is bound only when given, so deleteAll, whose SQL has no
     * placeholder, passes null.
     */
    private void execute(SharedSQLiteStatement statement, String userId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = statement.acquire();
        if (userId != null) {
            _stmt.bindString(1, userId);
        }
        // Deleting a userId that is not stored removes no rows and does not throw; the returned
        // row count is not used.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement is free for the next call even when the
            // delete throws.
            statement.release(_stmt);
        }
    }

    @Override
    public List<ConversationEntity> conversations() {
        // The query has no placeholders, hence 0 arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversations_list_table ORDER BY lastInteractionDt DESC", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the row count; an empty table returns an empty list, never null.
            List<ConversationEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column indexes are looked up by name, so a missing column throws; integer flags
                // become true for any non-zero value, so isUnread stored as 1 reads back true.
                _result.add(new ConversationEntity(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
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
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUri")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUriType")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "receivedMessageCount")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewType"))));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
