/*
 * Supplies the activity's two pages. Position 0 is the welcome fragment and every other position
 * is the inner tutorial; NUM_PAGES limits positions to 0 and 1.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class NewLookActivityPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> NewLookWelcomeFragment()
            else -> NewLookTutorialFragment()
        }
    }

    override fun getCount(): Int {
        return NUM_PAGES
    }

    companion object {
        private val NUM_PAGES = 2
    }
}
