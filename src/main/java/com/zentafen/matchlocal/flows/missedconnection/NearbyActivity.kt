/*
 * Shows FeedFragment inside the single-fragment host under the missed-connection title. It opens a
 * page-view tracking session when created and ends that session when destroyed.
 */
package com.zentafen.matchlocal.flows.missedconnection

import android.os.Bundle
import android.view.View
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity
import com.zentafen.matchlocal.analytics.TrackingUtils
import dagger.android.AndroidInjection
import javax.inject.Inject

class NearbyActivity : SingleFragmentActivity() {

    lateinit var rootLayout: View

    @Inject
    lateinit var trackingUtils: TrackingUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that trackingUtils is set before any use.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        trackingUtils.trackPageView("_Android_nearby")
        setContentLayout(R.layout.activity_single_fragment)
        setupToolbar()
        // The title is set only after the layout and toolbar are in place.
        mTitleTextView.setText(R.string.title_missed_connection)
    }

    override fun createFragment(): BaseFragment {
        return FeedFragment()
    }

    override fun onDestroy() {
        // This ends the page view opened in onCreate, so each one is closed.
        trackingUtils.endPageView()
        super.onDestroy()
    }
}
