/*
 * Supplies a two-page pager for editing seek preferences, both pages built for the same encrypted
 * user id. Page 0 is the basic age and distance editor titled seeking_basic; every other position
 * gives SeekEditFragment titled seeking_advance.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zentafen.android.matchmobile.R

/**
 * The fragment manager must be non-null or construction throws.
 */
class SeekEditPagerAdapter(private val context: Context, private val encryptedUserId: String, fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BasicSeekEditFragment.Companion.newInstance(encryptedUserId)
            else -> SeekEditFragment.newInstance(encryptedUserId)
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        var title = context.resources.getString(R.string.seeking_advance)
        when (position) {
            0 -> title = context.resources.getString(R.string.seeking_basic)
        }
        return title
    }
}
