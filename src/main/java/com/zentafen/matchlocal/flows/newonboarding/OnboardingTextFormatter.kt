package com.zentafen.matchlocal.flows.newonboarding

import android.content.Context
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.CurrentUser

/**
 * The word the seek texts put in for whom the member seeks: "men" for a man (seekGender "Male" or
 * "1"), "women" otherwise.
 */
class OnboardingTextFormatter private constructor(private val user: CurrentUser?) {

    fun format(context: Context?): String {
        val seekGender = user?.seekGender
        val seeksMen = seekGender.equals("Male", ignoreCase = true) || seekGender == "1"
        return context?.getString(if (seeksMen) R.string.edit_profile_seeking_men else R.string.edit_profile_seeking_women) ?: ""
    }

    companion object {
        @JvmStatic
        fun create(user: CurrentUser?) = OnboardingTextFormatter(user)
    }
}
