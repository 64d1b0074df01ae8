/*
 * Posts a search-impression tracking event on the default EventBus whenever a ViewPager page
 * becomes selected, built from the profile at that page's index; scroll callbacks do nothing.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif

import androidx.viewpager.widget.ViewPager
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent
import com.zentafen.matchlocal.flows.newdiscover.model.SearchResultItem
import org.greenrobot.eventbus.EventBus

class ImpressionPageListener(private val profiles: List<SearchResultItem>) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

    override fun onPageSelected(position: Int) {
        // A position at or past the end of the list posts nothing, so a pager with more pages than
        // profiles cannot index out of range here.
        if (profiles.size > position) {
            profiles[position].let {
                EventBus.getDefault().post(
                    TrackSearchImpressionsRequestEvent(
                        it.searchType,
                        it.searchId,
                        it.userId
                    )
                )
            }
        }
    }

    override fun onPageScrollStateChanged(p0: Int) {}
}
