package com.zentafen.matchlocal.date

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The device's clock, in UTC like the server's dates.
 */
class DefaultDateWrapper : DateWrapper {
    override fun getNow(): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
}
