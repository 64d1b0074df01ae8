/*
 * Keeps one process-wide Room database of LikesReceivedItem rows, reached through getDatabase and
 * its likesReceivedDao. The volatile instance is created under double-checked locking, and a
 * schema version change drops the stored data instead of migrating it.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(LikesReceivedItem::class), version = 1)
abstract class LikesDatabase : RoomDatabase() {
    abstract val likesReceivedDao: LikesDao

    companion object {
        @Volatile
        private var instance: LikesDatabase? = null

        fun getDatabase(context: Application): LikesDatabase {
            if (instance == null) {
                synchronized(LikesDatabase::class.java) {
                    // A thread that waited on the lock sees the instance the first thread built
                    // and does not build a second one.
                    if (instance == null) {
                        instance = Room.databaseBuilder(context, LikesDatabase::class.java, "likes_database").fallbackToDestructiveMigration().build()
                    }
                }
            }

            return instance!!
        }
    }

}
