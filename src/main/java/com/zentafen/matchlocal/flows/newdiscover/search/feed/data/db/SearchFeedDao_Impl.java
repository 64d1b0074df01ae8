/*
 * Reads and writes two tables: search_feed_item, the members of the search feed, and
 * search_feed_id, one totalCount per feedId. Writes go through prepared insertion adapters or
 * shared UPDATE and DELETE statements, each in its own transaction. replaceItems wraps clearItems
 * and insertItems in an outer transaction. Reads map rows through the item helper and count
 * through queryInt. The paged feed and the live count both leave out rows whose
 * removed_from_search is 1, while getCount counts every row.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/** SearchFeedDao over the tables SearchFeedDatabase_Impl creates, as Room's compiler writes it. */
public final class SearchFeedDao_Impl implements SearchFeedDao {
    private final RoomDatabase __db;
    /**
     * Inserts feed rows and keeps the existing row on conflict.
     */
    private final EntityInsertionAdapter<SearchFeedItem> __insertionAdapterOfSearchFeedItem;
    /**
     * Inserts feed totals and replaces the existing row on conflict.
     */
    private final EntityInsertionAdapter<SearchFeedPageRequest> __insertionAdapterOfSearchFeedPageRequest;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLiked;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRemovedFromSearch;
    private final SharedSQLiteStatement __preparedStmtOfClearItems;

    public SearchFeedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchFeedItem = new EntityInsertionAdapter<SearchFeedItem>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that conflicts with a stored one, so the stored row,
                // including its liked and removed_from_search flags, stays as it was. The handle
                // is written to the column named search_feed_item.
                return "INSERT OR IGNORE INTO `search_feed_item` (`ESP_ID`,`search_feed_item`,`age`,`location`,`photo`,`isOnline`,`liked`,`likesYou`,`last_active_date`,`removed_from_search`,`top_spot`,`topspot_message_quota_not_breached`,`super_like_received`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchFeedItem value) {
                stmt.bindString(1, value.getUserId());
                stmt.bindString(2, value.getHandle());
                stmt.bindLong(3, value.getAge());
                bindNullable(stmt, 4, value.getLocation());
                bindNullable(stmt, 5, value.getPrimaryPhotoUri());
                stmt.bindLong(6, value.isOnline() ? 1 : 0);
                stmt.bindLong(7, value.getLiked() ? 1 : 0);
                stmt.bindLong(8, value.getLikesYou() ? 1 : 0);
                stmt.bindString(9, value.getLastActiveDate());
                stmt.bindLong(10, value.getRemovedFromSearch() ? 1 : 0);
                stmt.bindLong(11, value.isTopSpot() ? 1 : 0);
                // getCanSendMessage fills topspot_message_quota_not_breached, and item reads it
                // back into the same constructor slot.
                stmt.bindLong(12, value.getCanSendMessage() ? 1 : 0);
                stmt.bindLong(13, value.getSuperLikeReceived() ? 1 : 0);
            }
        };
        this.__insertionAdapterOfSearchFeedPageRequest = new EntityInsertionAdapter<SearchFeedPageRequest>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a conflicting row, so a later totalCount for the same feed
                // replaces the earlier one.
                return "INSERT OR REPLACE INTO `search_feed_id` (`feedId`,`totalCount`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchFeedPageRequest value) {
                stmt.bindLong(1, value.getFeedId());
                stmt.bindLong(2, value.getTotalCount());
            }
        };
        this.__preparedStmtOfUpdateLiked = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the flag as 1 or 0 and placeholder 2 the user id, in the
                // order update binds them.
                return "UPDATE search_feed_item SET liked = ? WHERE ESP_ID = ?";
            }
        };
        this.__preparedStmtOfUpdateRemovedFromSearch = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE search_feed_item SET removed_from_search = ? WHERE ESP_ID = ?";
            }
        };
        this.__preparedStmtOfClearItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_feed_item";
            }
        };
    }

    /**
     * Turns a null string into SQL NULL, which item reads back as null through isNull.
     */
    private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public int getCount() {
        // Counts every row, removed ones included. Example: 5 rows with 2 removed give 5 here and
        // 3 from getTotalCountLive.
        return queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM search_feed_item", 0));
    }

    @Override
    public LiveData<Integer> getTotalCountLive() {
        // The LiveData reruns its query whenever search_feed_item changes, and the false means the
        // query does not run inside a transaction. Because flags are stored as 0 or 1, the != 1
        // filter keeps exactly the rows not removed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"search_feed_item"}, false,
                () -> queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM search_feed_item WHERE removed_from_search != 1", 0)));
    }

    @Override
    public DataSource.Factory<Integer, SearchFeedItem> getFeedDataSourceFactory() {
        // Each create builds a new data source with its own acquired query, because a data source
        // that has been invalidated is replaced rather than reused.
        return new DataSource.Factory<Integer, SearchFeedItem>() {
            @Override
            public DataSource<Integer, SearchFeedItem> create() {
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                        "SELECT * FROM search_feed_item WHERE removed_from_search != 1 ORDER BY last_active_date DESC", 0);
                // The data source pages the query with LIMIT and OFFSET and watches
                // search_feed_item, so a change to that table invalidates the loaded pages.
                return new LimitOffsetDataSource<SearchFeedItem>(__db, _statement, false, true, "search_feed_item") {
                    @Override
                    protected List<SearchFeedItem> convertRows(Cursor cursor) {
                        // Maps only the rows of the current page.
                        List<SearchFeedItem> _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            _result.add(item(cursor));
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public SearchFeedItem getItemByUserId(String userId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_feed_item WHERE ESP_ID = ?", 1);
        _statement.bindString(1, userId);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first matching row is used, and null comes back when no row has this
            // ESP_ID.
            return _cursor.moveToFirst() ? item(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCountByFeedId(int feedId) {
        // queryInt returns 0 when no row exists for feedId, so an unknown feed reads the same as a
        // feed with a total of 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT totalCount FROM search_feed_id WHERE feedId = ?", 1);
        _statement.bindLong(1, feedId);
        return queryInt(_statement);
    }

    @Override
    public void updateLiked(String userId, boolean liked) {
        // A user id with no row changes nothing and raises no error.
        update(__preparedStmtOfUpdateLiked, liked, userId);
    }

    @Override
    public void updateRemovedFromSearch(String userId, boolean removedFromSearch) {
        update(__preparedStmtOfUpdateRemovedFromSearch, removedFromSearch, userId);
    }

    @Override
    public void clearItems() {
        // Deletes every feed row but leaves search_feed_id untouched.
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfClearItems.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearItems.release(_stmt);
        }
    }

    @Override
    public void insertItems(List<SearchFeedItem> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items go in one transaction; a row that conflicts is skipped, not failed.
            __insertionAdapterOfSearchFeedItem.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertPageRequest(SearchFeedPageRequest count) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A single totalCount row, written in its own transaction.
            __insertionAdapterOfSearchFeedPageRequest.insert(count);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** The interface's default body (clear, then insert), in one transaction. */
    @Override
    public void replaceItems(List<SearchFeedItem> items) {
        // clearItems and insertItems each open a nested transaction inside this one. If the insert
        // throws, the outer transaction ends without success and the clear is rolled back too, so
        // readers see either the old feed or the new one. An empty list leaves the table empty.
        __db.beginTransaction();
        try {
            clearItems();
            insertItems(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Shared body of updateLiked and updateRemovedFromSearch. It binds the flag as 1 or 0, then
     * the user id, and runs the statement in one transaction. The statement is released in
     * finally.
     */
    private void update(SharedSQLiteStatement statement, boolean flag, String userId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindLong(1, flag ? 1 : 0);
        _stmt.bindString(2, userId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    private int queryInt(RoomSQLiteQuery _statement) {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Reads the first column of the first row, or 0 when there are no rows; COUNT(*)
            // always returns one row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            // Releases the query even when reading throws, so callers pass in a freshly acquired
            // query each time.
            _statement.release();
        }
    }

    /**
     * Maps the cursor's current row to a SearchFeedItem, finding columns by name. Only location
     * and photo can become null, and booleans are true for any nonzero value.
     */
    private static SearchFeedItem item(Cursor c) {
        int location = CursorUtil.getColumnIndexOrThrow(c, "location");
        int photo = CursorUtil.getColumnIndexOrThrow(c, "photo");
        return new SearchFeedItem(
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "ESP_ID")),
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "search_feed_item")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "age")),
                c.isNull(location) ? null : c.getString(location),
                c.isNull(photo) ? null : c.getString(photo),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isOnline")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "liked")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "likesYou")) != 0,
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "last_active_date")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "removed_from_search")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "top_spot")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "topspot_message_quota_not_breached")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "super_like_received")) != 0);
    }
}
