/*
 * Hosts the two-page what's-new pager and moves it forward when the welcome page reports a tap. It
 * saves the analytics page-view state on creation and restores it on destruction, so tracking from
 * these screens is limited to the activity's lifetime.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

import android.os.Bundle
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BaseActivity
import androidx.viewpager.widget.ViewPager

class NewLookActivity: BaseActivity(), WelcomeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker2.savePageViewState()
        setContentView(R.layout.activity_new_look)
        pagerAdapter = NewLookActivityPagerAdapter(supportFragmentManager)
        viewPagerNewLook = requireViewById(R.id.viewPagerNewLook)
        viewPagerNewLook.adapter = pagerAdapter
    }

    override fun onDestroy() {
        AnalyticsTracker2.restorePageViewState()
        super.onDestroy()
    }

    override fun onWhatsNewTapped() {
        AnalyticsTracker2.trackUserAction("_NEWMATCH_PAGE1_TAPPED")
        AnalyticsTracker2.trackPageView("_NEWMATCH_PAGE2_VIEWED")
        // Index 1 is the tutorial page in NewLookActivityPagerAdapter, and true animates the
        // scroll.
        viewPagerNewLook.setCurrentItem(1, true)
    }
    
    private lateinit var pagerAdapter: NewLookActivityPagerAdapter
    private lateinit var viewPagerNewLook: ViewPager
}
