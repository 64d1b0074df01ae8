package com.zentafen.matchlocal.date

import java.util.Date

/**
 * The current time as the presence rules read it.
 */
interface DateWrapper {
    fun getNow(): Date
}
