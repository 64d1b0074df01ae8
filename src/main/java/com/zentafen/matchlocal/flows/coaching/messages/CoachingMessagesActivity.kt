/*
 * Shows a coaching message thread whose content and controls come entirely from
 * CoachingMessagesViewModel. onCreate injects dependencies, then observeViewModel creates the view
 * model, subscribes to its view states and one-off view events, and starts loading. The loaded
 * state fills the list and switches between a category-chip mode and a mode with the call-coach
 * area, CTA button, online indicator and legal text. Button clicks, chip taps and navigation are
 * forwarded back to the view model. A purchase-sessions screen opened under request code 1 closes
 * this screen when it returns RESULT_OK.
 */
package com.zentafen.matchlocal.flows.coaching.messages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.experiments.ExperimentManager
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity
import com.zentafen.matchlocal.helpers.DebugUtils
import com.zentafen.matchlocal.util.DialogUtils
import com.zentafen.matchlocal.helpers.ToastUtils
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.widget.ChipLayout
import com.zentafen.matchlocal.widget.SpacingItemDecoration
import dagger.android.AndroidInjection
import javax.inject.Inject

class CoachingMessagesActivity : BaseActivity() {

    companion object {
        private val TAG = CoachingMessagesActivity::class.java.simpleName
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var experimentManager: ExperimentManager

    private lateinit var viewModel: CoachingMessagesViewModel
    private val messagesAdapter = MessagesAdapter()
    /**
     * One layout manager instance is shared with the RecyclerView, so the stackFromEnd changes
     * made in the state observer take effect on the list.
     */
    private val linearLayoutManager = LinearLayoutManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate and observeViewModel, because viewModelFactory
        // is read there.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaching_messages_thread)

        // The built-in title is hidden because the screen title is written into titleTextView from
        // the view state.
        setSupportActionBar(requireViewById<Toolbar>(ResourceIds.ViewIds.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        // observeViewModel assigns the lateinit viewModel, so it must run before anything that
        // calls viewModel.
        observeViewModel()
        setupRecyclerView()
        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen and notifies the view model; returning true marks
            // the item as handled.
            android.R.id.home -> {
                finish()
                viewModel.onNavigateUp()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code used when opening the purchase sessions screen
        when (requestCode) {
            // Request code 1 is the one passed in openPurchaseSessions.
            1 -> {
                handleResult(resultCode)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The view model is told after the default back handling has run.
        viewModel.onBackPressed()
    }

    override fun onDestroy() {
        // The view model is notified before the activity finishes its own teardown.
        viewModel.onDestroyed()
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(CoachingMessagesViewModel::class.java)
        viewModel.viewStates().observe(this, { viewState ->
            AppLogger.error(TAG, "ViewState: " + DebugUtils.format(viewState))

           (viewState as? ViewState.LoadedState)?.let {
               requireViewById<TextView>(ResourceIds.ViewIds.titleTextView).let { titleTextView ->
                   titleTextView.text = getString(it.title.stringRes)
               }

               messagesAdapter.setItems(it.messages)

               // With categories present, the list fills from the top and the call-coach area and
               // CTA are hidden. The online indicator and legal text are not touched in this
               // branch, so they keep their previous visibility.
               if (it.categories != null) {
                   linearLayoutManager.stackFromEnd = false
                   requireViewById<ChipLayout>(ResourceIds.ViewIds.categoriesChipLayout).visibility = View.VISIBLE
                   requireViewById<View>(ResourceIds.ViewIds.coachingMessagesCallCoachLayout).visibility = View.GONE
                   requireViewById<Button>(ResourceIds.ViewIds.ctaButton).visibility = View.GONE

                   requireViewById<ChipLayout>(ResourceIds.ViewIds.categoriesChipLayout).setData(it.categories)
               } else {
                   requireViewById<ChipLayout>(ResourceIds.ViewIds.categoriesChipLayout).visibility =
                           View.GONE

                   // When showCallCoach is true, neither stackFromEnd nor the call-coach layout
                   // visibility is changed here, so both keep earlier values.
                   if (!it.showCallCoach) {
                       linearLayoutManager.stackFromEnd = true
                       requireViewById<View>(ResourceIds.ViewIds.coachingMessagesCallCoachLayout).visibility =
                               View.VISIBLE
                   }

                   requireViewById<Button>(ResourceIds.ViewIds.ctaButton).visibility =
                           if (it.ctaHidden) View.GONE
                           else View.VISIBLE

                   requireViewById<RelativeLayout>(ResourceIds.ViewIds.coachesOnlineRelativeLayout).visibility =
                           if (it.coachesOnline) View.VISIBLE
                           else View.GONE

                   requireViewById<TextView>(ResourceIds.ViewIds.legalTextView).visibility =
                           if (it.showLegal) View.VISIBLE
                           else View.GONE
               }

               // The CTA text is set in both branches, even when the button is hidden.
               requireViewById<Button>(ResourceIds.ViewIds.ctaButton).text = it.ctaText
           }
        })
        // Each event type maps to exactly one action: open purchase, dial a coach, or show an
        // error dialog.
        viewModel.viewEvents().observe(this, { viewEvent ->
            when (viewEvent) {
                is ViewEvent.PurchaseSessionsEvent -> {
                    openPurchaseSessions()
                }
                is ViewEvent.CallCoachEvent -> {
                    callCoach(viewEvent)
                }
                is ViewEvent.ShowErrorEvent -> {
                    showError(viewEvent)
                }
            }
        })
        // Loading is started only after both observers are registered.
        viewModel.loadMessages()
    }

    private fun setupRecyclerView() {
        // With no item animator, items replaced by setItems appear without change animations.
        requireViewById<RecyclerView>(ResourceIds.ViewIds.messagesThreadListRecyclerView).itemAnimator = null
        requireViewById<RecyclerView>(ResourceIds.ViewIds.messagesThreadListRecyclerView).layoutManager =
                linearLayoutManager
        requireViewById<RecyclerView>(ResourceIds.ViewIds.messagesThreadListRecyclerView).adapter = messagesAdapter

        // The three spacing values are given in dp and converted to pixels before use.
        val itemDecoration =
            SpacingItemDecoration(
                DimensionUtils.dpToPx(16),
                DimensionUtils.dpToPx(4),
                DimensionUtils.dpToPx(0))
        requireViewById<RecyclerView>(ResourceIds.ViewIds.messagesThreadListRecyclerView).addItemDecoration(itemDecoration)
    }

    private fun setupListeners() {
        requireViewById<Button>(ResourceIds.ViewIds.ctaButton).setOnClickListener {
            viewModel.onCtaClicked()
        }

        // Only the chip index is passed on; the second listener argument is ignored.
        requireViewById<ChipLayout>(ResourceIds.ViewIds.categoriesChipLayout)
            .setOnChipStateChangedListener { index, _ ->
            viewModel.onCategorySelected(index)
            }
    }

    private fun openPurchaseSessions() {
        // Request code 1 routes the result to handleResult through onActivityResult.
        CoachingPurchaseSessionsActivity.start(
            this,
            1)
    }

    private fun callCoach(event: ViewEvent.CallCoachEvent) {
        // tryStartDialer returns false when the dialer could not be started; a long toast then
        // shows an error.
        if (!ToastUtils.tryStartDialer(this, event.phoneNumber)) {
            val message = getString(R.string.coaching_open_dialer_error)
            val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    private fun showError(event: ViewEvent.ShowErrorEvent) {
        // The event message is shown in a dialog with a single okay button.
        DialogUtils.showDialog(this, event.message, getString(R.string.okay))
    }

    private fun handleResult(resultCode: Int) {
        // Only RESULT_OK finishes this screen; any other result, such as cancel, leaves it open.
        when(resultCode) {
            Activity.RESULT_OK -> {
                finish()
            }
        }
    }
}
