/*
 * Navigation directions for leaving the core-values step, to either the dating-intent or the
 * height step.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.jayshetty

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zentafen.android.matchmobile.R

/** The Safe Args directions of the core-values step (res/xml/collins_sign_up.xml). */
class ShettyOnboardFragmentDirections private constructor() {
    companion object {
        /**
         * Each direction carries only its action id, with no arguments.
         */
        fun actionShettyOnboardToDatingIntent(): NavDirections =
            ActionOnlyNavDirections(R.id.action_shettyOnboard_to_datingIntent)

        fun actionShettyOnboardToHeight(): NavDirections =
            ActionOnlyNavDirections(R.id.action_shettyOnboard_to_height)
    }
}
