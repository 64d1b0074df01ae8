/*
 * Keeps one Room database per process for the conversation list, storing ConversationEntity rows
 * that are read and written through ConversationsDao, with Converter handling column types.
 * Callers use getDatabase, which builds the database once and returns it on every later call.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zentafen.matchlocal.flows.messaging2.thread.data.db.Converter

@Database(entities = [ConversationEntity::class], version = 4)
@TypeConverters(Converter::class)
abstract class ConversationsDatabase : RoomDatabase() {

    abstract fun conversationsDao(): ConversationsDao

    companion object {

        @Volatile
        private var instance: ConversationsDatabase? = null

        fun getDatabase(context: Context): ConversationsDatabase {
            // The unlocked read covers the usual case. The second read inside synchronized stops
            // two threads that both saw null from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): ConversationsDatabase {
            val databaseBuilder = Room.databaseBuilder(
                context,
                ConversationsDatabase::class.java,
                "conversations_list_database"
            )
            // At a version change with no migration, the tables are dropped and recreated, so
            // stored conversations are lost instead of opening failing.
            return databaseBuilder
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
