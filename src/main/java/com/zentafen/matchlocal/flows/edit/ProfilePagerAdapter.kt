/*
 * Supplies two pages for one user's profile. Position 0 edits it and every other position views
 * it, with tab titles taken from string resources.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileFragment

/**
 * The fragment manager is force-unwrapped, so passing null throws a NullPointerException at
 * construction.
 */
class ProfilePagerAdapter(private val context : Context, private val encryptedUserId : String, fragmentManager: FragmentManager?) : androidx.fragment.app.FragmentPagerAdapter(fragmentManager!!) {

    override fun getCount(): Int {
        return 2
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> EditProfileFragment.getInstance(encryptedUserId)
            else -> {
                // The view page is built from encryptedUserId alone, with empty strings and zero
                // for the remaining fields.
                DiscoverProfileFragment.newInstance(RecommendedProfile(encryptedUserId, "", 0,"", ""))
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.resources.getString(R.string.profile_settings_tab_edit)
            else -> {
                context.resources.getString(R.string.profile_settings_tab_view)
            }
        }
    }
}
