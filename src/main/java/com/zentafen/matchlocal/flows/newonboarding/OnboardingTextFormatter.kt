package com.zentafen.matchlocal.flows.newonboarding

import android.content.Context
import com.zentafen.android.networklib.model.CurrentUser

/**
 * The words the seek texts (text_seek_age, text_seek_height) open with, as the wizard's pages put
 * them in: the member's "He's" or "She's" (PronounHelper).
 */
class OnboardingTextFormatter private constructor(private val user: CurrentUser?) {

    fun format(context: Context?): String {
        return context?.let { PronounHelper.getPronounForUser(user).resolve(it) } ?: ""
    }

    companion object {
        @JvmStatic
        fun create(user: CurrentUser?) = OnboardingTextFormatter(user)
    }
}
