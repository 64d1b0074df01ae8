/*
 * Holds message rows (MessageEntity) for threads in one Room database per process, at schema
 * version 5. Code reaches it through getDatabase and then threadDao.
 */
package com.zentafen.matchlocal.flows.messaging2.thread.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [MessageEntity::class], version = 5)
@TypeConverters(Converter::class)
abstract class ThreadDatabase : RoomDatabase() {

    abstract fun threadDao(): ThreadDao

    companion object {

        @Volatile
        private var instance: ThreadDatabase? = null

        fun getDatabase(context: Context): ThreadDatabase {
            // Instance is volatile, so a database built under the lock is visible to threads that
            // take the fast path.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): ThreadDatabase {
            // A schema version change without a migration wipes the stored messages.
            return Room.databaseBuilder(context, ThreadDatabase::class.java, "thread_database")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
