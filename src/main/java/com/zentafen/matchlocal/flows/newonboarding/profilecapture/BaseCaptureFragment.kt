package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import androidx.lifecycle.ViewModelProvider
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import javax.inject.Inject

/**
 * A profile-capture question page that reaches the view models through the component's factory.
 */
abstract class BaseCaptureFragment : ProfileQuestionFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
}
