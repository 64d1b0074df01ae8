/*
 * Shows the three-page inner tutorial with a circle indicator and a single action button that
 * moves forward. When a page is selected, the page-change listener logs a page view and relabels
 * the button. The click listener logs a tap on the current page and advances by one. On the last
 * page a tap finishes the hosting activity.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import android.widget.Button
import com.viewpagerindicator.CirclePageIndicator

class NewLookTutorialFragment : Fragment() {

 

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_look_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // childFragmentManager is needed because these pages are nested inside a fragment that is
        // itself a pager page.
        val viewPagerNewLookTutorial = view.requireViewById<ViewPager>(R.id.viewPagerNewLookTutorial)
        val newLookCircleIndicator = view.requireViewById<CirclePageIndicator>(R.id.newLookCircleIndicator)
        val actionButton = view.requireViewById<Button>(R.id.actionButton)
        pagerAdapter = NewLookTutorialPagerAdapter(childFragmentManager)
        viewPagerNewLookTutorial.adapter = pagerAdapter
        newLookCircleIndicator.setViewPager(viewPagerNewLookTutorial)

        viewPagerNewLookTutorial.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Inner positions 0 to 2 report as pages 2 to 4, because page 1 is the welcome
                // screen; position 0 leaves the button label as it is.
                when(position) {
                    0 -> {
                        AnalyticsTracker2.trackPageView("_NEWMATCH_PAGE2_VIEWED")
                    }
                    1 -> {
                        AnalyticsTracker2.trackPageView("_NEWMATCH_PAGE3_VIEWED")
                        actionButton.text = requireContext().getString(R.string.next)
                        // compoundDrawables[2] is the right-hand drawable. Full alpha shows it
                        // beside Next, and alpha 0 on the last page hides it while keeping its
                        // space.
                        actionButton.compoundDrawables[2].alpha = 255
                    }
                    2 -> {
                        AnalyticsTracker2.trackPageView("_NEWMATCH_PAGE4_VIEWED")
                        actionButton.text = requireContext().getString(R.string.ok_got_it)
                        actionButton.compoundDrawables[2].alpha = 0
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        actionButton.setOnClickListener(object: View.OnClickListener {
			override fun onClick(v: View) {
		        val position = viewPagerNewLookTutorial.currentItem

                when(position) {
                    0 -> {
                        AnalyticsTracker2.trackUserAction("_NEWMATCH_PAGE2_TAPPED")
                    }
                    1 -> {
                        AnalyticsTracker2.trackUserAction("_NEWMATCH_PAGE3_TAPPED")
                    }
                    2 -> {
                        AnalyticsTracker2.trackUserAction("_NEWMATCH_PAGE4_TAPPED")
                        // finish() only schedules the close, so the setCurrentItem call below
                        // still runs.
                        activity?.finish()
                    }
                }

                // From page 0, for example, this scrolls to page 1, which fires onPageSelected and
                // updates the label.
                viewPagerNewLookTutorial.setCurrentItem(position + 1, true)
			}
		})
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    
    private lateinit var pagerAdapter: NewLookTutorialPagerAdapter
}
