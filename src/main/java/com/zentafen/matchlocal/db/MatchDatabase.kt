/*
 * Keeps one process-wide Room database, opened through the support factory from
 * DatabaseKeyProvider, and hands out its AbTestDao. The first getDatabase call builds the
 * database, and later calls return the same instance.
 */
package com.zentafen.matchlocal.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zentafen.matchlocal.flows.abtests.data.AbTestDao
import com.zentafen.matchlocal.util.DatabaseKeyProvider

abstract class MatchDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var INSTANCE: MatchDatabase? = null

        fun getDatabase(context: Context): MatchDatabase {
            // The second null check under the lock stops two threads that both saw null from
            // building the database twice.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): MatchDatabase {
            val supportFactory = DatabaseKeyProvider.getSupportFactory(context)
            return Room.databaseBuilder(context, MatchDatabase::class.java, "encrypted_matches_database")
                .openHelperFactory(supportFactory)
                .a().build()
        }
    }

    abstract fun getAbTestsDao(): AbTestDao

}
