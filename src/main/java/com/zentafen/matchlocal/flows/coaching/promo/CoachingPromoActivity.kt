package com.zentafen.matchlocal.flows.coaching.promo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.helpers.ToastUtils
import com.zentafen.matchlocal.helpers.showDialog
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coaching_promo.*

class CoachingPromoActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CoachingPromoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_coaching_promo)
        setSupportActionBar(toolbar)

        with(supportActionBar) {
            this?.c(true)
            this?.d(false)
        }

        setUpViewModel()

        viewModel.onViewCreated()

        ctaButton.setOnClickListener {
            viewModel.onCtaClicked()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setUpViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CoachingPromoViewModel::class.java)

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
                    showDialog(event.message, okay)
                }
            }
        })
    }

    private fun showLoading() {
        with (progress_bar) {
            visibility = View.VISIBLE
            progress_bar.b()
        }

        contentScrollView.visibility = View.GONE
    }

    private fun showContent(state: CoachingPromoState.ContentState) {
        with(progress_bar) {
            visibility = View.GONE
            progress_bar.f()
        }

        contentScrollView.visibility = View.VISIBLE

        ctaButton.visibility = View.VISIBLE
        ctaButton.text = getString(R.string.coaching_dial_coach_cta_text)

        coachesOnlineDividerView.visibility = View.GONE
        onlineIndicatorRelativeLayout.visibility = if (state.isOnline) View.VISIBLE else View.GONE
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CoachingPromoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
