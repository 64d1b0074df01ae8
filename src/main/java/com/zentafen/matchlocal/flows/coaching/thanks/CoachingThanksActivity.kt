/*
 * Shows a confirmation screen whose text includes the user's name when the view model supplies
 * one, and sends the user to the landing screen when it is dismissed. The close button and the
 * device back button both go through the view model, which posts a Dismissed event. The activity
 * observes that event and launches LandingActivity.
 */
package com.zentafen.matchlocal.flows.coaching.thanks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.landing.LandingActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

class CoachingThanksActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CoachingThanksViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before the ViewModelProvider call below, because reading the
        // unset lateinit viewModelFactory would throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaching_thanks)

        viewModel = ViewModelProvider(this, viewModelFactory).get(CoachingThanksViewModel::class.java)

        viewModel.refresh()

        findViewById<ImageView>(R.id.closeButtonImageView)!!.setOnClickListener {
            viewModel.onCloseClicked()
        }

        val userName = viewModel.getUserName()

        // A null name falls back to the string without a placeholder.
        val thanksText = userName?.let { getString(R.string.date_coaching_interest_thanks_name, it) }
                ?: getString(R.string.date_coaching_interest_thanks)
        findViewById<TextView>(R.id.thanksTextView)!!.text = thanksText

        viewModel.events.observe(this, Observer {
            when (it) {
                CoachingThanksViewModel.NavigationEvent.Dismissed -> {
                    LandingActivity.launch(this)
                }
            }
        })
    }

    /**
     * super is not called, so back never finishes the activity itself; leaving goes through the
     * Dismissed event instead.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CoachingThanksActivity::class.java))
        }
    }
}
