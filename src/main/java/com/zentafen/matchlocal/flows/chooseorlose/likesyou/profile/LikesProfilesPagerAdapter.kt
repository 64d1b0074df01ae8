/*
 * Builds one pager page per received like, choosing a full profile page when the liker's profile
 * is visible and a placeholder page otherwise.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

class LikesProfilesPagerAdapter(fragmentManager: FragmentManager, private val profiles: List<LikesReceivedItem>)
    : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val likesReceivedItem = profiles[position]
        return if (likesReceivedItem.isUserProfileVisible) {
            LikesYouProfileFragment.newInstance(likesReceivedItem, position)
        } else {
            ProfileUnavailableFragment.newInstance(likesReceivedItem)
        }
    }

    /**
     * Returning null keeps no fragment states for the pager, so every page is created again
     * through getItem from profiles.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getCount(): Int = profiles.size

}
