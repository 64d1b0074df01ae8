/*
 * Feeds the inner tutorial pager three static pages and passes each position straight to
 * NewLookPageFragment as its layout index, so NUM_PAGES must match the size of PAGE_LAYOUTS.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class NewLookTutorialPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return NewLookPageFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return NUM_PAGES
    }

    companion object {
        private val NUM_PAGES = 3
    }
}
