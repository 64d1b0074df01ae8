package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.request.OnboardingSurveyRequest

class OnboardingSurveyRequestEvent(val request: OnboardingSurveyRequest) : BaseRequestEvent<OnboardingSurveryResponseEvent>()
