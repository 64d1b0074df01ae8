package com.zentafen.matchlocal.formatting

import android.content.res.Resources
import java.text.DateFormat
import java.util.Date

/** Dates as the app shows them (written from InstagramGalleryComponent): a post's time as a date in the device's language. */
object DateFormatter {
    fun format(timestamp: Long, resources: Resources): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, resources.configuration.locales[0]).format(Date(timestamp))
}
