/*
 * Shows a user's email notification preferences as fixed toggle rows, with the account email above
 * them and a list of extra toggle items in a RecyclerView. onCreate inflates the layout, sets up
 * the list, obtains the view model, wires the listeners and then calls load. The view model's
 * viewState LiveData drives the screen: Loading starts the spinner, and Content stops it and binds
 * every row. Each toggle change goes to its own view model method, and both back and the toolbar
 * up button call onBackClicked.
 */
package com.zentafen.matchlocal.flows.settings.notification.email

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentafen.matchlocal.widget.ToggleAdapter
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.ActivityEmailNotificationSettingsBinding
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.toggles.ToggleItem
import com.zentafen.matchlocal.util.runIfDebug

class EmailNotificationSettingsActivity : BaseActivity() {

    /**
     * Assigned in setupViewModel, and any use before that throws because the property is lateinit.
     */
    lateinit var viewModel: EmailNotificationSettingsViewModel

    /**
     * Built with the activity, attached to the list in setupRecyclerView, and refilled on each
     * Content state.
     */
    private val adapter = ToggleAdapter<ToggleItem>()

    /**
     * Not synchronized, which suits an object that is only touched from activity callbacks on the
     * main thread. The first access, in onCreate, inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEmailNotificationSettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        setupRecyclerView()

        // This must run before setupToggleListeners and load, because both of them dereference the
        // lateinit viewModel.
        setupViewModel()

        setupToggleListeners()

        // Called last, so the state observer and every listener are already in place when results
        // arrive.
        viewModel.load()
    }

    private fun setupRecyclerView() {
        binding.settingsRecyclerView.setHasFixedSize(true)
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.settingsRecyclerView.adapter = adapter

        ViewCompat.setNestedScrollingEnabled(binding.settingsRecyclerView, false)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(EmailNotificationSettingsViewModel::class.java)

        // The observer is tied to this activity's lifecycle, so states are only delivered while
        // the activity is active.
        viewModel.viewState.observe(this) { handleViewState(it) }
        // Events are observed but not acted on by this screen
        viewModel.events.observe(this) { }
    }

    private fun handleViewState(viewState: EmailNotificationSettingsViewState) {
        // The log call sits inside runIfDebug.
        runIfDebug { AppLogger.log("ViewState", viewState.toString()) }
        when (viewState) {
            is EmailNotificationSettingsViewState.Loading -> showLoading()
            is EmailNotificationSettingsViewState.Content -> bindViewState(viewState)
        }
    }

    private fun setupToggleListeners() {
        // Changes to list items go to onItemToggled. Each fixed row below reports its new checked
        // value to its own view model method.
        adapter.setOnItemToggledListener { viewModel.onItemToggled(it) }
        with(binding) {
            emailsEnabledToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onEmailsEnabledToggled(isChecked)
            }
            likesToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onLikesToggled(isChecked)
            }
            superLikesToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onSuperLikesToggled(isChecked)
            }
            messagesNotifyEmailToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onMessagesToggled(isChecked)
            }
            matchesToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onMatchesToggled(isChecked)
            }
            specialOffersToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onSpecialOffersToggled(isChecked)
            }
            newsToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onNewsToggled(isChecked)
            }
            matchEventsToggleSettingView.setOnToggledListener { isChecked ->
                viewModel.onMatchEventsToggled(isChecked)
            }
        }
    }

    /**
     * Only the spinner is shown, and rows already bound stay as they were.
     */
    private fun showLoading() {
        binding.loadingAnimationView.playAnimation()
        binding.loadingAnimationView.visibility = View.VISIBLE
    }

    /**
     * Content replaces the list items, stops and hides the spinner, and then sets every row. An
     * empty email such as "" hides both the value and its label together.
     */
    private fun bindViewState(viewState: EmailNotificationSettingsViewState.Content) {
        adapter.submitItems(viewState.items)

        with(binding) {
            // Data visible, hide loading
            loadingAnimationView.cancelAnimation()
            loadingAnimationView.visibility = View.GONE

            valueEmailTextView.text = viewState.email
            valueEmailTextView.visibility = if (viewState.email.isEmpty()) View.GONE else View.VISIBLE
            labelMatchEmailTextView.visibility = if (viewState.email.isEmpty()) View.GONE else View.VISIBLE
            emailsEnabledToggleSettingView.isChecked = viewState.emailsEnabled
            likesToggleSettingView.isChecked = viewState.likesEnabled
            superLikesToggleSettingView.isChecked = viewState.superLikesEnabled
            messagesNotifyEmailToggleSettingView.apply {
                isChecked = viewState.messagesEnabled
                // Visibility comes from a separate flag, so a hidden row still keeps the checked
                // value it was given.
                visibility = if (viewState.messagesVisible) View.VISIBLE else View.GONE
            }
            matchesToggleSettingView.isChecked = viewState.matchesEnabled
            specialOffersToggleSettingView.isChecked = viewState.specialOffersEnabled
            newsToggleSettingView.isChecked = viewState.newsEnabled
            matchEventsToggleSettingView.isChecked = viewState.matchEventsEnabled
            superLikesToggleSettingView.visibility = if (viewState.superLikesVisible) View.VISIBLE else View.GONE
            matchEventsToggleSettingView.visibility = if (viewState.matchEventsVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Up notifies the view model, finishes, and returns true. Any other menu item is left to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        viewModel.onBackClicked()
        finish()
        true
    } else super.onOptionsItemSelected(item)

    override fun onBackPressed() {
        // The superclass runs first, then the view model is told about the back press.
        super.onBackPressed()
        viewModel.onBackClicked()
    }
}
