/*
 * Supplies a DiscoverProfileFragment for each RecommendedProfile in the list, passing the list
 * index as its position. saveState returns null, so the pager gets no saved adapter state to
 * restore.
 */
package com.zentafen.matchlocal.flows.newdiscover.profile

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile

class DiscoverProfilePagerAdapter(fm: FragmentManager, private val profilesList: List<RecommendedProfile>): FragmentStatePagerAdapter(fm) {
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getItem(position: Int): Fragment {
        return DiscoverProfileFragment.newInstance(profilesList[position], position)
    }

    override fun getCount() = profilesList.size
}
