package com.zentafen.matchlocal.options.model

import android.content.Context
import com.zentafen.android.networklib.display.ResponseCodes

/**
 * One group of the search settings' answer checklists: its title and the answers of one profile
 * question, read from the app's answer table (their keys are the table's answer ids, which the
 * search sends as filters).
 */
open class SettingOption(val title: Int, private val questionId: Int) {

    class Choice(val key: Int, val text: String)

    fun getChoices(context: Context): List<Choice> =
        ResponseCodes.answersByQuestion(context)[questionId].orEmpty().map { Choice(it.answerValue.toInt(), it.answerText) }
}
