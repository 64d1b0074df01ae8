package com.zentafen.matchlocal.flows.edit

import androidx.lifecycle.Observer
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse
import com.zentafen.matchlocal.logging.Logger

object SurveyResultObserver : Observer<OnboardingSurveyResponse> {
    override fun onChanged(r: OnboardingSurveyResponse?) {
        logSurveyResult(r)
    }

    /**
     * Only notes that a result arrived; the response, null or not, is never read.
     */
    private fun logSurveyResult(r: OnboardingSurveyResponse?) {
        Logger.d(NewOnboardingSurveyFragment.tag(), "newOnboardingSurveyResult data received")
    }
}
