/*
 * A request event carrying a RegistrationSurvey that is fixed at construction, typed with
 * OnboardingSurveryResponseEvent.
 */
package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.request.RegistrationSurvey

class OnboardingSurveyRequestEvent(val request: RegistrationSurvey) : BaseRequestEvent<OnboardingSurveryResponseEvent>()
