/*
 * Caches search feed items and page requests in one Room database per process, at schema version
 * 11. getDatabase builds it lazily and shares it, and takes an Application rather than any
 * Context.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [SearchFeedItem::class, SearchFeedPageRequest::class], version = 11)
abstract class SearchFeedDatabase : RoomDatabase() {

    abstract fun searchFeedDao(): SearchFeedDao

    companion object {

        @Volatile
        private var instance: SearchFeedDatabase? = null

        fun getDatabase(context: Application): SearchFeedDatabase {
            if (instance == null) {
                // The lock is the class object. The second null check inside it keeps concurrent
                // first calls from building two databases.
                synchronized(SearchFeedDatabase::class.java) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                                context, SearchFeedDatabase::class.java, "search_feed_database"
                        ).fallbackToDestructiveMigration().build()
                    }
                }
            }
            // The checks above assign a built database whenever instance was null, so the
            // assertion holds.
            return instance!!
        }
    }
}
