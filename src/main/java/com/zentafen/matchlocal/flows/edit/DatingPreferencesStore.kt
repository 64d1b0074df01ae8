package com.zentafen.matchlocal.flows.edit

import android.content.Context

/**
 * The member's first-date preferences, kept in one SharedPreferences file: one answer text per
 * category, the date spots text and its review state (new text is pending until reviewed).
 */
class DatingPreferencesStore(context: Context) {
    private val prefs = context.getSharedPreferences("dating_preferences", Context.MODE_PRIVATE)

    fun answer(category: PreferenceCategory): PreferenceAnswer? =
        PreferenceAnswer.fromText(prefs.getString("answer_" + category.value, null))

    fun dateSpots(): String = prefs.getString("date_spots", "") ?: ""

    fun approvalState(): ApprovalState =
        ApprovalState.valueOf(prefs.getString("date_spots_state", null) ?: ApprovalState.Approved.name)

    fun save(category: Int, answerText: String, dateSpots: String?) {
        val editor = prefs.edit()
        if (category == PreferenceCategory.DATE_SPOTS.value) {
            val text = dateSpots ?: ""
            editor.putString("date_spots", text)
            editor.putString("date_spots_state",
                (if (text.isEmpty()) ApprovalState.Approved else ApprovalState.Pending).name)
        } else {
            editor.putString("answer_$category", answerText)
        }
        editor.apply()
    }
}
