/*
 * Decides from stored preferences whether a tooltip may appear, and records each showing and each
 * skip. shouldShowTooltip reads the skip counter, the last shown date and the shown count.
 * recordTooltipShown keeps that per-day count, and recordSkip advances the skip counter.
 */
package com.zentafen.matchlocal.flows.nudge

import android.annotation.SuppressLint
import android.content.Context
import com.zentafen.matchlocal.analytics.Preferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TooltipThrottle {
    private const val KEY_LAST_TOOLTIP_SHOWN_DATE = "KEY_LAST_TOOLTIP_SHOWN_DATE"
    private const val KEY_TOOLTIP_SHOWN_TODAY_COUNT = "KEY_TOOLTIP_SHOWN_TODAY_COUNT"
    private const val KEY_SKIPPED_COUNT = "KEY_SKIPPED_COUNT"

    // Shown when exactly 10 skips have been recorded, at most twice per day.
    fun shouldShowTooltip(context: Context?): Boolean {
        context ?: return false
        val prefs = Preferences.getInstance(context)
        val lastShownDate = prefs.getString(KEY_LAST_TOOLTIP_SHOWN_DATE, "")
        val currentDate = getTodayDate()
        val tooltipsShownToday = prefs.getInt(KEY_TOOLTIP_SHOWN_TODAY_COUNT, 0)
        val skippedCount = prefs.getInt(KEY_SKIPPED_COUNT, 0)
        // With skippedCount 10 and yesterday's stored date, this passes whatever the count. With
        // today's date, counts 0 and 1 pass and 2 fails.
        return skippedCount == 10 &&
                (lastShownDate != currentDate || tooltipsShownToday < 2)
    }

    @SuppressLint("SimpleDateFormat")
    fun recordTooltipShown(context: Context?) {
        context ?: return
        val prefs = Preferences.getInstance(context)
        val lastShownDate = prefs.getString(KEY_LAST_TOOLTIP_SHOWN_DATE, "")
        val currentDate = getTodayDate()
        val tooltipsShownToday = prefs.getInt(KEY_TOOLTIP_SHOWN_TODAY_COUNT, 0)

        // On a first call or a new day, the count restarts at 1 instead of adding to an earlier
        // day's total.
        if (currentDate != lastShownDate) {
            prefs.putString(KEY_LAST_TOOLTIP_SHOWN_DATE, currentDate)
            prefs.putInt(KEY_TOOLTIP_SHOWN_TODAY_COUNT, 1)
        } else {
            prefs.putInt(KEY_TOOLTIP_SHOWN_TODAY_COUNT, tooltipsShownToday + 1)
        }
    }

    fun recordSkip(context: Context) {
        val prefs = Preferences.getInstance(context)
        val skippedCount = prefs.getInt(KEY_SKIPPED_COUNT, 0)
        // The counter wraps back to 1 once it reaches 10000.
        if (skippedCount < 10000) {
            prefs.putInt(KEY_SKIPPED_COUNT, skippedCount + 1)
        } else {
            prefs.putInt(KEY_SKIPPED_COUNT, 1)
        }
    }

    private fun getTodayDate(): String {
        val calendar = Calendar.getInstance()
        // The fixed pattern and locale keep the stored and current date strings comparable, and
        // Calendar uses the default time zone, so days turn over at local midnight.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return formatter.format(calendar.time)
    }
}
