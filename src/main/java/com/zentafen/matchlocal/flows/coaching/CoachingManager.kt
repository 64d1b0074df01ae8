package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.TaskDay
import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.analytics.TrackingUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The coaching feature's application-wide state: whether coaching is offered to the member (the
 * drawer shows its entry only then), kept in the app's preferences. The application component
 * hands it its preferences and tracking once, at start.
 */
object CoachingManager {

    private const val KEY_COACHING_ENABLED = "KEY_COACHING_ENABLED"

    private var preferences: Preferences? = null
    private var trackingUtils: TrackingUtils? = null

    @JvmStatic
    fun init(preferences: Preferences, trackingUtils: TrackingUtils): CoachingManager {
        this.preferences = preferences
        this.trackingUtils = trackingUtils
        return this
    }

    fun isCoachingEnabled(): Boolean = preferences?.getBoolean(KEY_COACHING_ENABLED, false) ?: false

    fun setCoachingEnabled(enabled: Boolean) {
        preferences?.putBoolean(KEY_COACHING_ENABLED, enabled)
    }

    // ------------------------------------------------------------ the coaching plan's tasks

    private const val KEY_COACHED_DAY = "KEY_COACHING_COACHED_DAY"

    /** The task types this app has a screen for; a day with any other type asks for an update. */
    private val VALID_TASK_TYPES = setOf(1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 16, 17, 18, 19, 20, 21, 22, 23, 24)

    @JvmStatic fun getTypeOne() = 1
    @JvmStatic fun getTypeTwo() = 2
    @JvmStatic fun getTypeFour() = 4
    @JvmStatic fun getTypeFive() = 5
    @JvmStatic fun getTypeSix() = 6
    @JvmStatic fun getTypeSeven() = 7
    @JvmStatic fun getTypeEight() = 8
    @JvmStatic fun getTypeNine() = 9
    @JvmStatic fun getTypeTen() = 10
    @JvmStatic fun getTypeEleven() = 11
    @JvmStatic fun getTypeTwelve() = 12
    @JvmStatic fun getTypeSixteen() = 16
    @JvmStatic fun getTypeSeventeen() = 17
    @JvmStatic fun getTypeEighteen() = 18
    @JvmStatic fun getTypeNineteen() = 19
    @JvmStatic fun getTypeTwenty() = 20
    @JvmStatic fun getTypeTwentyOne() = 21
    @JvmStatic fun getTypeTwentyTwo() = 22
    @JvmStatic fun getTypeTwentyThree() = 23
    @JvmStatic fun getTypeTwentyFour() = 24

    fun isValidTaskType(type: Int): Boolean = type in VALID_TASK_TYPES

    /** Hours, minutes and seconds until the next day of tasks unlocks (the server's UTC cut-over time). */
    fun getTimeUntil(cutOverDate: String?): Triple<Int, Int, Int> {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val end = try {
            cutOverDate?.let { format.parse(it)?.time }
        } catch (e: java.text.ParseException) {
            null
        } ?: return Triple(0, 0, 0)
        val seconds = ((end - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        return Triple((seconds / 3600).toInt(), (seconds / 60 % 60).toInt(), (seconds % 60).toInt())
    }

    /** The calendar's label of a day: "Today", or the weekday of its date. */
    fun getDayLabel(context: Context, taskDay: TaskDay): String {
        if (taskDay.isToday) {
            return context.getString(R.string.coaching_today)
        }
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(taskDay.date ?: "")
        } catch (e: java.text.ParseException) {
            null
        } ?: return ""
        return SimpleDateFormat("EEE", Locale.getDefault()).format(date)
    }

    fun getDayActivitiesLabel(context: Context, taskDay: TaskDay): String =
        context.getString(R.string.coaching_day_tasks_done, taskDay.completedTaskCount, taskDay.totalTaskCount)

    /** The message box's title and text for the member's number of completed tasks. */
    fun getMessageBoxContent(context: Context, completedTaskCount: Int): Pair<String, String?> =
        if (completedTaskCount == 0) {
            Pair(context.getString(R.string.coaching_box_welcome_title), context.getString(R.string.coaching_box_welcome_text))
        } else {
            Pair(context.getString(R.string.coaching_box_progress_title),
                context.getString(R.string.coaching_box_progress_text, completedTaskCount))
        }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Whether the member dismissed today's message box. */
    fun isCoachedToday(): Boolean = preferences?.getString(KEY_COACHED_DAY, null) == today()

    fun markCoachedToday() {
        preferences?.putString(KEY_COACHED_DAY, today())
    }
}
