package com.zentafen.matchlocal.helpers

/** Text forms of values for the log. */
object DebugUtils {
    @JvmStatic
    fun format(value: Any?): String = value.toString()
}
