/*
 * Shows one in-app notification toggle and keeps it in step with the view model. Flipping the
 * toggle passes the new value to setInAppNotificationEnabled. The view model's viewState drives
 * the screen: Loading plays the loading animation, and Loaded hides it and sets the toggle from
 * isEnabled. The toggle listener is attached before the state observer.
 */
package com.zentafen.matchlocal.flows.settings.notification.inapp

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.ActivityInAppNotificationSettingsBinding

class InAppNotificationSettingsActivity : BaseActivity() {

  private lateinit var binding: ActivityInAppNotificationSettingsBinding

  /**
   * Obtained through the viewModels() delegate, so the instance is scoped to this activity and
   * kept across configuration changes.
   */
  private val viewModel: InAppNotificationSettingsViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityInAppNotificationSettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
      it.setDisplayShowTitleEnabled(false)
    }

    bindToggle()

    viewModel.viewState.observe(this) {
      when (it) {
        is InAppNotificationState.Loading -> showLoading()
        is InAppNotificationState.Loaded -> renderViewState(it)
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun bindToggle() {
    binding.toggle.setOnToggledListener { isEnabled -> viewModel.setInAppNotificationEnabled(isEnabled) }
  }

  private fun showLoading() {
    binding.loadingAnimationView.playAnimation()
    binding.loadingAnimationView.visibility = View.VISIBLE
  }

  /**
   * Stops and hides the loading animation before applying isEnabled, so a Loaded state always
   * clears a loading indicator left by an earlier Loading state.
   */
  private fun renderViewState(viewState: InAppNotificationState.Loaded) {
    binding.loadingAnimationView.cancelAnimation()
    binding.loadingAnimationView.visibility = View.GONE

    binding.toggle.isChecked = viewState.isEnabled
  }
}
