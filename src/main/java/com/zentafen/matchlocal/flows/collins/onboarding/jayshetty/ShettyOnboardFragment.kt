/*
 * Shows an onboarding step as a Compose screen whose call-to-action button reports to
 * OnboardViewModel, and reacts to the events the view model emits. An event either navigates
 * straight to the height or dating destination, or opens CoreValuesActivity for onboarding. When
 * that activity returns with a data intent, the fragment asks the view model for the next
 * destination and navigates there. onViewCreated loads the view model and then observes its
 * effects on the view lifecycle.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.jayshetty

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.zentafen.matchlocal.flows.collins.CollinsSignUpActivity
import com.zentafen.matchlocal.presentation.values.CoreValuesActivity
import dagger.hilt.android.AndroidEntryPoint
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.OnboardScaffold

@AndroidEntryPoint
class ShettyOnboardFragment : Fragment() {

    /**
     * Scoped to this fragment, so its state survives configuration changes while the fragment
     * stays alive.
     */
    private val viewModel: OnboardViewModel by viewModels()

    // Restores the sign-up background, then continues to the next step once core values return data.
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        (activity as? CollinsSignUpActivity)
            ?.updateBackground(R.drawable.collins_registration_background_default)

        // A result without a data intent leaves the user on this screen, with the background
        // already restored.
        if (result.data != null) {
            when (viewModel.nextDestination()) {
                OnboardViewModel.Event.NextDestination.Dating -> {
                    navigateToDating()
                }

                OnboardViewModel.Event.NextDestination.Height -> {
                    navigateToHeight()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view rather than the fragment, so a
        // recreated view starts a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { OnboardScaffold { OnboardCtaButton(viewModel::onCta) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load()
        // Bound to viewLifecycleOwner, so events stop once the view is destroyed and a recreated
        // view registers a fresh observer.
        viewModel.effects().observe(viewLifecycleOwner, ::handleState)
    }

    private fun handleState(event: OnboardViewModel.Event) {
        when (event) {
            is OnboardViewModel.Event.NextDestination.Height -> navigateToHeight()
            is OnboardViewModel.Event.NextDestination.Dating -> navigateToDating()
            is OnboardViewModel.Event.LaunchCoreValues -> launchCoreValues()
        }
    }

    private fun launchCoreValues() {
        val intent = Intent(context, CoreValuesActivity::class.java)
        // Marks this launch as part of onboarding for CoreValuesActivity.
        intent.putExtra("isOnboarding", true)
        activityLauncher.launch(intent)
    }

    private fun navigateToDating() {
        val action =
            ShettyOnboardFragmentDirections.actionShettyOnboardToDatingIntent()
        findNavController(this).navigate(action)
    }

    private fun navigateToHeight() {
        val action =
            ShettyOnboardFragmentDirections.actionShettyOnboardToHeight()
        findNavController(this).navigate(action)
    }
}
