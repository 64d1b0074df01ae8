/*
 * A wizard page without state of its own: it shows the guide layout, and its continue button moves
 * the wizard on through the base page's goToNext.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment

/**
 * The photo guidelines page after the photos page: what makes a good profile photo.
 */
class PhotoGuideFragment : BaseOnboardingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_newonboarding_photo_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button must exist in the layout; without it the page fails here when its view is
        // created.
        view.findViewById<View>(R.id.continue_button)!!.setOnClickListener { goToNext() }
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int): PhotoGuideFragment {
            // The page's place in the wizard is set before the pager receives it.
            return PhotoGuideFragment().also { it.position = position }
        }
    }
}
