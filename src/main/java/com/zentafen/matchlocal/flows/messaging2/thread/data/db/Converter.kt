package com.zentafen.matchlocal.flows.messaging2.thread.data.db

import androidx.room.TypeConverter

/** Stores a list of texts (a message's pro tips) in one TEXT column, one text a line. */
class Converter {

    @TypeConverter
    fun fromList(texts: List<String>): String = texts.joinToString("\n")

    @TypeConverter
    fun toList(column: String): List<String> = if (column.isEmpty()) emptyList() else column.split("\n")
}
