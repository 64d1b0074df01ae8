/*
 * Declares a Room database over SearchSettingsEntity rows at schema version 7, with an empty
 * companion object.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SearchSettingsEntity::class], version = 7)
abstract class SearchSettingsDatabase : RoomDatabase() {

    companion object
}
