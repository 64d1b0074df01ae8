/*
 * Lazily builds one Room database per process and returns that same instance to every getDatabase
 * caller. The database is opened through the helper factory that DatabaseKeyProvider supplies for
 * the context.
 */
package com.zentafen.matchlocal.flows.datestab.dates.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zentafen.matchlocal.util.DatabaseKeyProvider

abstract class DatesDatabase : RoomDatabase() {

    abstract fun getDatesDao(): DatesDao

    companion object DatabaseProvider {
        @Volatile
        private var INSTANCE: DatesDatabase? = null

        fun getDatabase(context: Context): DatesDatabase {
            // The field is volatile and rechecked inside synchronized, so two threads racing here
            // still build only one database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): DatesDatabase {
            val supportFactory = DatabaseKeyProvider.getSupportFactory(context)
            return Room.databaseBuilder(
                context,
                DatesDatabase::class.java,
                "encrypted_dates_database"
            )
                .openHelperFactory(supportFactory)
                .a()
                .build()
        }
    }
}
