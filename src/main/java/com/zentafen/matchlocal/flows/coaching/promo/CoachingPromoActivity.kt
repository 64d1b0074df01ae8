/*
 * Shows a coaching promo screen whose look is driven entirely by a view model. onCreate injects
 * dependencies, sets up the toolbar and connects the view model, then reports that the view exists
 * and forwards call-to-action clicks to it. State updates switch between a progress bar and the
 * content; one-off events show a toast or a dialog. Launcher.start opens the screen.
 */
package com.zentafen.matchlocal.flows.coaching.promo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.helpers.ToastUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import com.zentafen.matchlocal.util.DialogUtils

class CoachingPromoActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CoachingPromoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection fills viewModelFactory, which setUpViewModel reads; it must run before that
        // call or the lateinit access throws.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_coaching_promo)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar)!!)

        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setDisplayShowTitleEnabled(false)
        }

        setUpViewModel()

        // viewModel is only assigned inside setUpViewModel, so this call has to come after it.
        viewModel.onViewCreated()

        findViewById<Button>(R.id.ctaButton)!!.setOnClickListener {
            viewModel.onCtaClicked()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The up arrow enabled on the toolbar reports android.R.id.home; it closes the screen and
        // consumes the click.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setUpViewModel() {
        // Keyed on this activity, so the same view model instance is returned across configuration
        // changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CoachingPromoViewModel::class.java)

        // Observers are tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.state().observe(this, Observer { state ->
            when (state) {
                is CoachingPromoState.LoadingState -> showLoading()
                is CoachingPromoState.ContentState -> showContent(state)
            }
        })

        viewModel.events().observe(this, Observer { event ->
            when (event) {
                is CoachingPromoEvent.ShowToastEvent -> ToastUtils.showToast(this, event.message)
                is CoachingPromoEvent.ShowDialogEvent -> {
                    val okay = getString(R.string.okay)
                    DialogUtils.showDialog(this, event.message, okay)
                }
            }
        })
    }

    private fun showLoading() {
        // Visibility is set directly as well as calling show(), so the bar is visible even if it
        // was hidden with GONE.
        with (findViewById<ContentLoadingProgressBar>(R.id.progress_bar)!!) {
            visibility = View.VISIBLE
            show()
        }

        findViewById<View>(R.id.contentScrollView)!!.visibility = View.GONE
    }

    private fun showContent(state: CoachingPromoState.ContentState) {
        with(findViewById<ContentLoadingProgressBar>(R.id.progress_bar)!!) {
            visibility = View.GONE
            hide()
        }

        findViewById<View>(R.id.contentScrollView)!!.visibility = View.VISIBLE

        val ctaButton = findViewById<Button>(R.id.ctaButton)!!
        ctaButton.visibility = View.VISIBLE
        ctaButton.text = getString(R.string.coaching_dial_coach_cta_text)

        // The divider is hidden in every content state; the online indicator follows the state, so
        // isOnline = false gives GONE.
        findViewById<View>(R.id.coachesOnlineDividerView)!!.visibility = View.GONE
        findViewById<View>(R.id.onlineIndicatorRelativeLayout)!!.visibility = if (state.isOnline) View.VISIBLE else View.GONE
    }

    companion object Launcher {
        /**
         * Lets Java callers write CoachingPromoActivity.start(context).
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CoachingPromoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
