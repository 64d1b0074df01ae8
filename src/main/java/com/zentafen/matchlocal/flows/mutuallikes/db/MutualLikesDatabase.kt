/*
 * Gives one shared Room database for mutual likes, with one table for each direction, likes-you
 * and you-like. Each table has its own DAO. Callers get the single instance from getDatabase, and
 * tables are rebuilt empty whenever the schema version changes without a migration.
 */
package com.zentafen.matchlocal.flows.mutuallikes.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [MutualLikesYouDatabaseItem::class, MutualYouLikeDatabaseItem::class], version = 5
)
abstract class MutualLikesDatabase : RoomDatabase() {

    abstract fun mutualLikesDao(): MutualLikesDao
    abstract fun mutualLikesSecondDao(): MutualLikesSecondDao

    companion object {

        @Volatile
        private var instance: MutualLikesDatabase? = null

        fun getDatabase(context: Context): MutualLikesDatabase {
            // If two threads race, only one builds the database, because the null check is
            // repeated under the lock.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): MutualLikesDatabase {
            // The database name is the file name on disk, so changing it leaves the old data
            // behind.
            return Room.databaseBuilder(
                context,
                MutualLikesDatabase::class.java,
                "mutual_likes"
            )
                .fallbackToDestructiveMigration()
                .build()
        }

    }

}
