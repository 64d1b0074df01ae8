package com.zentafen.matchlocal.flows.edit

import androidx.lifecycle.Observer
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse
import com.zentafen.matchlocal.logging.Logger

/**
 * T plays no part, so one shared instance can serve every caller.
 */
internal class SurveyResultObserver<T> : Observer<OnboardingSurveyResponse> {

    /**
     * Only logs that data arrived; the response itself is ignored.
     */
    override fun onChanged(onboardingSurveyResponse: OnboardingSurveyResponse?) {
        Logger.d(ZipcodeNearQuestionFragment.tag, "newOnboardingSurveyResult data received")
    }

    companion object {
        @SuppressWarnings("unchecked")
        val instance = SurveyResultObserver<Any>()
    }
}
