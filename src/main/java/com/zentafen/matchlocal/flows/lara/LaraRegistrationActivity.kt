/*
 * Hosts the registration navigation graph and owns the registration view model that the step
 * fragments share through activityViewModels. Each destination change is mapped through
 * LaraDestination to an index and reported to the view model. The view model's navigation events
 * end the flow: this activity starts either the landing or the onboarding activity, passes on its
 * own intent action, and finishes.
 */
package com.zentafen.matchlocal.flows.lara

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.landing.LandingActivity
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraNavigationEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

class LaraRegistrationActivity : com.zentafen.matchlocal.appbase.MatchActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: com.zentafen.matchlocal.flows.lara.viewmodel.LaraRegistrationViewModel by viewModels { viewModelFactory }

    companion object {
        private val TAG = LaraRegistrationActivity::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so viewModelFactory is ready before the view model is
        // resolved.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_lara_registration)

        setupNavigation()

        viewModel.navigationEvent().observe(this, Observer {
            when (it) {
                is LaraNavigationEvent.Landing -> navigateToLanding()
                is LaraNavigationEvent.Onboarding -> navigateToOnboarding()
            }
        })
    }

    private fun setupNavigation() {
        // The cast assumes the container holds a NavHostFragment; anything else throws
        // ClassCastException.
        val navController = supportFragmentManager.findFragmentById(ViewIds.laraNavHostFragment).let {
            (it as NavHostFragment).navController
        }

        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            val destinationIndex = LaraDestination.fromDestinationId(destination.id).destinationIndex
            viewModel.onDestinationChanged(destinationIndex)
        }
    }


    private fun navigateToLanding() {
        val intent = Intent()
            intent.setClass(this, LandingActivity::class.java)
            // SINGLE_TOP reuses a landing instance already at the top of the task instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.action = getIntent().action
        startActivity(intent)
        // Finishing removes registration from the back stack, so Back does not return into the
        // flow.
        finish()
    }

    private fun navigateToOnboarding() {
        val intent = Intent(this, NewOnboardingActivity::class.java)
        intent.action = getIntent().action
        startActivity(intent)
        finish()
    }
}
