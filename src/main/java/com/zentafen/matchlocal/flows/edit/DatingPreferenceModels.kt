/*
 * Value types for editing first-date preferences: the review state of free-text date spots, the
 * preference categories with their numbers, the fixed answers of each row, and the review banner
 * texts. Categories and answers are linked by number, and each type has a lookup that returns null
 * for anything unknown.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import androidx.annotation.StringRes
import com.zentafen.android.matchmobile.R

/** Review state of the member's free-text date spots: new text waits for review. */
enum class ApprovalState { Approved, Pending, Rejected }

/** The first-date preference rows; [value] is what the selection screen receives. */
enum class PreferenceCategory(val value: Int) {
    /**
     * DATE_SPOTS has no fixed answers below; it is the free-text row whose review state is
     * ApprovalState.
     */
    UNKNOWN(-1), MEET_IN_PERSON(1), WEAR_A_MASK(2), VIDEO_DATES(3), DATE_SPOTS(4),
    HUG_HELLO(5), DRINKS(6), DRESS_CODE(7), TIMING(8);

    companion object {
        /**
         * Example: 4 gives DATE_SPOTS; 9 or null gives null rather than UNKNOWN.
         */
        fun fromValue(value: Int?): PreferenceCategory? = values().firstOrNull { it.value == value }
    }
}

/**
 * Another name for PreferenceCategory; both refer to the same type.
 */
typealias PreferenceType = PreferenceCategory

/** One answer of a preference row: its id, the text saved for it and the label shown for it. */
enum class PreferenceAnswer(val answerId: Int, val preferenceText: String, @StringRes val label: Int) {
    /**
     * Apart from NoAnswer, the tens digit of an id is its category value and the units digit
     * numbers the choice. For example, 32 is the second answer of VIDEO_DATES (3) and 83 the third
     * of TIMING (8). Several answers share one label.
     */
    NoAnswer(0, "NoAnswer", R.string.dating_prefs_no_answer),
    MeetInPersonOpenToIt(11, "MeetInPersonOpenToIt", R.string.dating_prefs_open_to_it),
    MeetInPersonNotAtThisTime(12, "MeetInPersonNotAtThisTime", R.string.dating_prefs_not_at_this_time),
    WearAMaskOpenToIt(21, "WearAMaskOpenToIt", R.string.dating_prefs_open_to_it),
    WearAMaskNotAtThisTime(22, "WearAMaskNotAtThisTime", R.string.dating_prefs_not_at_this_time),
    LikeVideoDatesOpenToIt(31, "LikeVideoDatesOpenToIt", R.string.dating_prefs_open_to_it),
    LikeVideoDatesNotInterested(32, "LikeVideoDatesNotInterested", R.string.dating_prefs_not_interested),
    LikeHugHelloOpenToIt(51, "LikeHugHelloOpenToIt", R.string.dating_prefs_open_to_it),
    LikeHugHelloNoThanks(52, "LikeHugHelloNoThanks", R.string.dating_prefs_no_thanks),
    DrinksOpenToIt(61, "DrinksOpenToIt", R.string.dating_prefs_open_to_it),
    DrinksNoThanks(62, "DrinksNoThanks", R.string.dating_prefs_no_thanks),
    DressCodeDressUp(71, "DressCodeDressUp", R.string.dating_prefs_dress_up),
    DressCodeCasual(72, "DressCodeCasual", R.string.dating_prefs_dress_casual),
    TimingWeeknights(81, "TimingWeeknights", R.string.dating_prefs_date_weeknights),
    TimingWeekends(82, "TimingWeekends", R.string.dating_prefs_date_weekends),
    TimingFlexible(83, "TimingFlexible", R.string.dating_prefs_date_flexible);

    /**
     * Same as answerId.
     */
    val id: Int get() = answerId

    companion object {
        /**
         * Matches preferenceText exactly, case included; null or an unknown text gives null.
         */
        fun fromText(text: String?): PreferenceAnswer? = values().firstOrNull { it.preferenceText == text }
    }
}

/** Texts of the review banners of the date spots. */
object BannerMessages {
    /**
     * pending and rejected below return the same strings as these two.
     */
    fun getPendingMessage(context: Context): String = context.getString(R.string.dating_prefs_pending_message)
    fun getRejectedMessage(context: Context): String = context.getString(R.string.dating_prefs_rejected_message)
    fun pending(context: Context): String = getPendingMessage(context)
    fun rejected(context: Context): String = getRejectedMessage(context)
}
