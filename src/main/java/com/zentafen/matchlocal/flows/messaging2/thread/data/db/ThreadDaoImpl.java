/*
 * Carries out ThreadDao against messaging_thread_table through Room's runtime classes. The
 * constructor builds one insertion adapter and one shared delete statement that later calls reuse;
 * each write runs in its own transaction, and messages maps cursor rows back into MessageEntity.
 * proTips pass through the same Converter both ways, e.g. the list a, b is stored as those two
 * texts on two lines and read back as the same two texts.
 */
package com.zentafen.matchlocal.flows.messaging2.thread.data.db;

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

/** ThreadDao over messaging_thread_table, as Room's compiler writes it. */
public final class ThreadDaoImpl implements ThreadDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteThread;
    /**
     * Turns proTips into one line-separated text on insert and back on read; an empty list is
     * stored as empty text and read back as an empty list.
     */
    private final Converter __converter = new Converter();

    public ThreadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                // The eleven placeholders follow this column order, which bind must match index by
                // index; OR REPLACE makes a message whose id is already stored overwrite that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `messaging_thread_table` (`id`,`userID`,`content`,`direction`,`hasRecipientRead`,`isSender`,`mediaUri`,`proTips`,`recipientReadDate`,`sentDate`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getUserID());
                stmt.bindString(3, value.getContent());
                stmt.bindLong(4, value.getDirection());
                // Nullable fields bind SQL NULL rather than a value, so the read side can tell
                // absent from false or empty; booleans are stored as 1 or 0.
                if (value.getHasRecipientRead() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getHasRecipientRead() ? 1 : 0);
                }
                stmt.bindLong(6, value.isSender() ? 1 : 0);
                if (value.getMediaUri() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMediaUri());
                }
                stmt.bindString(8, __converter.fromList(value.getProTips()));
                if (value.getRecipientReadDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRecipientReadDate());
                }
                stmt.bindString(10, value.getSentDate());
                stmt.bindLong(11, value.getType());
            }
        };
        this.__preparedStmtOfDeleteThread = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messaging_thread_table WHERE userID = ?";
            }
        };
    }

    @Override
    public void insertAll(List<MessageEntity> messages) {
        __db.assertNotSuspendingTransaction();
        // One transaction around the whole list: if any row fails, endTransaction runs without
        // setTransactionSuccessful and none of the list is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageEntity.insert(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteThread(String userId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken here and handed back in finally, so the next deleteThread
        // can reuse it even when the delete throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThread.acquire();
        _stmt.bindString(1, userId);
        __db.beginTransaction();
        try {
            // Removes all of the thread's rows; a user ID with no rows is no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteThread.release(_stmt);
        }
    }

    @Override
    public List<MessageEntity> messages(String userId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messaging_thread_table WHERE userID = ? ORDER BY id", 1);
        _statement.bindString(1, userId);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes of the three nullable columns are looked up once before the loop so each can
            // be checked with isNull.
            int _read = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRecipientRead");
            int _media = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUri");
            int _readDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientReadDate");
            List<MessageEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments follow MessageEntity's constructor order; 0 or 1 integers turn back
                // into booleans, and a NULL hasRecipientRead stays null rather than false.
                _result.add(new MessageEntity(
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userID")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "content")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "direction")),
                        _cursor.isNull(_read) ? null : _cursor.getInt(_read) != 0,
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isSender")) != 0,
                        _cursor.isNull(_media) ? null : _cursor.getString(_media),
                        __converter.toList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "proTips"))),
                        _cursor.isNull(_readDate) ? null : _cursor.getString(_readDate),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))));
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both even if building an
            // entity throws.
            _cursor.close();
            _statement.release();
        }
    }
}
