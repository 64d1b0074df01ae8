/*
 * Extends the multi-choice adapter with a default answer that excludes the rest. That answer is
 * the one flagged isDefault, or else a built "No preference" answer. It is preselected when no key
 * is given. Picking it clears every answer, and any other pick unselects it.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.text.TextUtils
import com.zentafen.android.networklib.model.Answer

/**
 * Multi-choice adapter whose default choice excludes the other answers
 */

class DefaultChoiceAdapter(context: Context, items: List<Answer>, selectedKey: String?) : MultiChoiceAdapterV2(context, items, selectedKey) {

    private var defaultAnswer: Answer?

    init {
        try {
            defaultAnswer = answers.first { it.isDefault }
        } catch (e: NoSuchElementException) {
            // The built fallback takes the first nonzero questionId among the items, or 0:
            // questionIds 0, 7, 7 give 7.
            val questionId = items.firstOrNull { it?.questionId != 0 }?.questionId ?: 0
            defaultAnswer = Answer(questionId, 0, "No preference")
        }
        if (TextUtils.isEmpty(selectedKey)) {
            defaultAnswer?.selected = true
        }
    }

    override fun selectAnswer(answer: Answer) {
        if (answer.isDefault) {
            for (checkedAnswer in answers) {
                checkedAnswer.selected = false
            }
        }
        // The picked answer itself is not set here, only whether the default stays selected.
        defaultAnswer?.selected = answer.isDefault
        notifyDataSetChanged()
    }

    fun clearSelection() {
        defaultAnswer?.selected = false
    }
}
