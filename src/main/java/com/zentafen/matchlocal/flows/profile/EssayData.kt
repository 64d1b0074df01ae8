package com.zentafen.matchlocal.flows.profile

import android.content.Context

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile

/**
 * The member's essays as the profile hands them out: an essay answering a known prompt is a mini
 * essay under the prompt's title, given out one at a time in the member's order; the first essay
 * answering no prompt is the full essay. Empty essays are left out.
 */
class EssayData(profile: Profile, context: Context) {

    class Essay(val id: Int, val title: String, val text: String)

    private val miniEssays = ArrayDeque<Essay>()
    private var fullEssay: Essay? = null

    init {
        val ids = context.resources.getIntArray(R.array.essay_prompt_ids)
        val titles = context.resources.getStringArray(R.array.essay_prompt_titles)
        for (essay in profile.essays.orEmpty()) {
            if (essay.text.isNullOrBlank()) {
                continue
            }
            val prompt = ids.indexOf(essay.id)
            if (prompt >= 0) {
                miniEssays.addLast(Essay(essay.id, titles[prompt], essay.text))
            } else if (fullEssay == null) {
                fullEssay = Essay(essay.id, "", essay.text)
            }
        }
    }

    /** The next mini essay not handed out yet, or null when all are. */
    fun nextMiniEssay(): Essay? = miniEssays.removeFirstOrNull()

    fun fullEssay(): Essay? = fullEssay

    /** Every mini essay not handed out yet; they count as handed out after this. */
    fun remainingMiniEssays(): List<Essay> {
        val remaining = miniEssays.toList()
        miniEssays.clear()
        return remaining
    }
}
