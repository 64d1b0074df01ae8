/*
 * Shows two tabs in a swipeable pager and reports each viewed tab to analytics. onViewCreated
 * builds the page adapter on the child fragment manager, links the tab layout to the pager and
 * adds the page listener. Every page change then updates currentPage and reports that page. The
 * fragment is registered on the default EventBus from onAttach to onDetach: NavigationEvent
 * messages and direct handleNavigationEvent calls both go to selectTab, and TabViewedEvent reports
 * the current tab again.
 */
package com.zentafen.matchlocal.flows.chooseorlose

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zentafen.android.designlib.widget.MatchTabLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.TabViewedEvent
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouFragment
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouListFragment
import com.zentafen.matchlocal.flows.chooseorlose.youlike.YouLikeFragment
import com.zentafen.matchlocal.flows.landing.NavigationEvent
import com.zentafen.matchlocal.flows.landing.NavigationEventHandler
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.widget.SwipeOrNoSwipeViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseOrLoseFragment : Fragment(), NavigationEventHandler {
    /**
     * Index of the shown tab, used to index AnalyticsTracker2.likesEvents, so it must stay within
     * that list; it is 0 until a page is selected.
     */
    private var currentPage = 0
    private val pageListener = PageChangeListener()

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPx: Int) {}
        // ViewPager calls this after a swipe and after setCurrentItem, but only when the item
        // actually changes.
        override fun onPageSelected(pos: Int) {
            currentPage = pos
            trackCurrentTab()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_or_lose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using childFragmentManager makes the page fragments belong to this fragment rather than
        // to the activity.
        val adapter = ChooseOrLosePagerAdapter(context, childFragmentManager )
        requireView().findViewById<SwipeOrNoSwipeViewPager>(ViewIds.chooseOrLoseViewPager)!!.setAdapter(adapter)
        requireView().findViewById<MatchTabLayout>(ViewIds.tabLayout)!!
            .setViewPager(requireView().findViewById(ViewIds.chooseOrLoseViewPager))
        // Adding the listener does not report page 0, so the first report comes from a selection
        // or a TabViewedEvent.
        requireView().findViewById<SwipeOrNoSwipeViewPager>(
            ViewIds.chooseOrLoseViewPager
        )!!.addOnPageChangeListener(pageListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Events can arrive between attach and detach while there is no view, which is why the
        // NavigationEvent handler checks view.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NavigationEvent) {
        // selectTab calls requireView, which throws when there is no view, so events that arrive
        // without a view are dropped.
        if (view == null) return
        selectTab(event.tabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TabViewedEvent) {
        trackCurrentTab()
    }

    /**
     * Unlike the EventBus path, this does not check for a view, so it must only be called while
     * the view exists.
     */
    override fun handleNavigationEvent(event: NavigationEvent) {
        selectTab(event.tabIndex)
    }

    private fun trackCurrentTab() {
        AnalyticsTracker2.trackPageView(
            AnalyticsTracker2.likesEvents[currentPage]
        )
    }

    fun selectTab(tab: Int) {
        if (tab != -1) {
            val pager = requireView().findViewById<SwipeOrNoSwipeViewPager>(ViewIds.chooseOrLoseViewPager)!!
            val unchanged = pager.currentItem == tab
            currentPage = tab
            pager.setCurrentItem(tab)
            if (unchanged) trackCurrentTab()
        }
    }

    /**
     * Fixed two-page adapter. The context is nullable, and page titles are null when it is absent.
     */
    class ChooseOrLosePagerAdapter(
        private val context: Context?,
        fm: FragmentManager
    ) : FragmentPagerAdapter(
        fm
    ) {
        override fun getPageTitle(position: Int): CharSequence? {

            // position indexes TAB_TITLES, whose order matches the cases in getItem.
            return context?.getString(TAB_TITLES[position])
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // The flag is read only when the page fragment is first created.
                // FragmentPagerAdapter reuses a fragment already held by the manager, so a later
                // flag change does not replace an existing page.
                0 -> if (UserSession.isLikesYouFragmentEnabled()) LikesYouFragment() else LikesYouListFragment()
                1 -> YouLikeFragment()
                else -> throw IllegalArgumentException("Invalid index")
            }
        }

        override fun getCount(): Int {
            // Must match the size of TAB_TITLES and the cases handled in getItem.
            return 2
        }

        companion object {
            private val TAB_TITLES = intArrayOf(
                R.string.likes_you,
                R.string.you_like
            )
        }
    }
}
