package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import com.zentafen.android.networklib.model.Answer

/**
 * Multi-choice answers of a seek question, where the default answer ("doesn't matter") excludes
 * the others: picking it clears them, picking another clears it.
 */
class ChoiceAnswerAdapter(context: Context, items: List<Answer>, key: String?) : MultiChoiceAdapterV2(context, items, key) {

    override fun onAnswerChanged(answer: Answer) {
        if (answer.isSelected) {
            for (other in answers) {
                if (other !== answer && other.isDefault != answer.isDefault) {
                    other.isSelected = false
                }
            }
        }
    }

    fun refresh() {
        notifyDataSetChanged()
    }
}
