/*
 * Logs a debug line each time the observed onboarding survey response changes. It never inspects
 * the response, null or not.
 */
package com.zentafen.matchlocal.flows.edit

import androidx.lifecycle.Observer
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse
import com.zentafen.matchlocal.log.AppLogger

/**
 * One shared instance serves every caller.
 */
object SurveyResultObserver : Observer<OnboardingSurveyResponse?> {
    private val TAG = SurveyResultObserver::class.java.simpleName

    /**
     * Returns the object itself, for callers that want a reference through a property.
     */
    val instance: SurveyResultObserver
        get() = this

    override fun onChanged(r: OnboardingSurveyResponse?) {
        logSurveyResult(r)
    }

    private fun logSurveyResult(r: OnboardingSurveyResponse?) {
        AppLogger.d(TAG, "newOnboardingSurveyResult data received")
    }
}
