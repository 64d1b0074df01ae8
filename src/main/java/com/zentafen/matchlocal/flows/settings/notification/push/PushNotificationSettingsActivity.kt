/*
 * Lets the user switch eight push notification categories on or off, and saves them when leaving
 * the screen. onCreate first sets up the view model and subscribes to its view state and event
 * stream. It then wires each toggle to its matching view model setter and finally calls load. A
 * Loading state plays the loading animation. A Loaded state hides the animation, sets every toggle
 * from its flag, and shows or hides the super likes and match events rows. Both the toolbar up
 * button and the back key call saveSettings.
 */
package com.zentafen.matchlocal.flows.settings.notification.push

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.PushNotificationSettingsBinding
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.util.runIfDebug

class PushNotificationSettingsActivity : BaseActivity() {

  /**
   * Assigned only in observeViewModel, so any read before that call fails. The toggle listeners
   * read it only when a toggle fires.
   */
  lateinit var viewModel: PushNotificationSettingsViewModel

  /**
   * Created without synchronisation on first access, which is the setContentView call in onCreate,
   * and reused by every later binding access.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    PushNotificationSettingsBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
      it.setDisplayShowTitleEnabled(false)
    }

    // observeViewModel must come before load because it is where the lateinit viewModel is
    // assigned.
    observeViewModel()
    bindToggles()

    viewModel.load()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      // Up saves and finishes directly instead of calling onBackPressed, so saveSettings runs once
      // on this path.
      viewModel.saveSettings()
      finish()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Here saving runs after the default back handling has asked the activity to finish, not
    // before.
    viewModel.saveSettings()
  }

  private fun bindToggles() {
    binding.run {
      newMatchesToggle.setOnToggledListener { isEnabled -> viewModel.setNewMatchesEnabled(isEnabled) }
      messagesToggle.setOnToggledListener { isEnabled -> viewModel.setMessagesEnabled(isEnabled) }
      superLikesToggleSettingView.setOnToggledListener { isEnabled -> viewModel.setSuperLikesEnabled(isEnabled) }
      profileViewsToggle.setOnToggledListener { isEnabled -> viewModel.setProfileViewsEnabled(isEnabled) }
      likesToggle.setOnToggledListener { isEnabled -> viewModel.setLikesEnabled(isEnabled) }
      viewedMeToggle.setOnToggledListener { isEnabled -> viewModel.setViewedMeEnabled(isEnabled) }
      promotionsToggle.setOnToggledListener { isEnabled -> viewModel.setPromotionsEnabled(isEnabled) }
      matchEventsToggleSettingView.setOnToggledListener { isEnabled -> viewModel.setMatchEventsEnabled(isEnabled) }
    }
  }

  private fun observeViewModel() {
    viewModel = ViewModelProvider(this).get(PushNotificationSettingsViewModel::class.java)

    viewModel.viewState.observe(this) { handleViewState(it) }
    viewModel.eventBus.observe(this) { handleEvent(it) }
  }

  private fun handleViewState(state: PushNotificationViewState) {
    // The full state string is logged only in debug builds, through runIfDebug.
    runIfDebug { AppLogger.log("ViewState", state.toString()) }
    when (state) {
      is PushNotificationViewState.Loading -> showLoading()
      is PushNotificationViewState.Loaded -> renderViewState(state)
    }
  }

  private val handleEvent: (event: PushNotificationEvent) -> Unit = {
  }

  private fun showLoading() {
    binding.loadingAnimationView.playAnimation()
    binding.loadingAnimationView.visibility = View.VISIBLE
  }

  private fun renderViewState(viewState: PushNotificationViewState.Loaded) {
    binding.loadingAnimationView.cancelAnimation()
    binding.loadingAnimationView.visibility = View.GONE

    binding.run {
      newMatchesToggle.isChecked = viewState.isNewMatchesEnabled
      messagesToggle.isChecked = viewState.isMessagesEnabled
      superLikesToggleSettingView.isChecked = viewState.isSuperLikesEnabled
      profileViewsToggle.isChecked = viewState.isProfileViewsEnabled
      likesToggle.isChecked = viewState.isLikesEnabled
      viewedMeToggle.isChecked = viewState.isViewedMeEnabled
      promotionsToggle.isChecked = viewState.isPromotionsEnabled
      matchEventsToggleSettingView.isChecked = viewState.isMatchEventsEnabled

      // Only these two rows follow visibility flags. The other six toggles stay visible in every
      // Loaded state.
      superLikesToggleSettingView.visibility = if (viewState.isSuperLikesVisible) View.VISIBLE else View.GONE
      matchEventsToggleSettingView.visibility = if (viewState.isMatchEventsVisible) View.VISIBLE else View.GONE
    }
  }
}
