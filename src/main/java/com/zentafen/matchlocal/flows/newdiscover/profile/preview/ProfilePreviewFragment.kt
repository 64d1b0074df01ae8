/*
 * A read-only preview of a recommended profile, built on DiscoverProfileFragment. Once the view
 * exists it hides the more-options button and both like and dislike buttons, and it reports that
 * like and comment should be hidden. Block toggles go straight to the view model. It also watches
 * the view model's action results, and on a success it rewrites the handle label with the stored
 * profile's handle. newInstance is the way to build it: it puts the profile into the argument
 * bundle before the fragment is attached.
 */
package com.zentafen.matchlocal.flows.newdiscover.profile.preview

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.store.MatchStore

class ProfilePreviewFragment : com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileFragment() {


    override fun toggleBlock(){
        profileViewModel.toggleBlock()
    }

    override fun shouldHideLikeAndComment() = true

    /**
     * The views are looked up only after super has run, so the inherited layout already exists;
     * requireViewById throws if an id is absent from it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val optionView = requireView().requireViewById<AppCompatImageView>(ViewIds.moreOptions)
        optionView.visibility = View.GONE

        val fabDisLike = requireView().requireViewById<FloatingActionButton>(ViewIds.fabDisLike)
        fabDisLike.visibility = View.GONE

        val fabLike = requireView().requireViewById<FloatingActionButton>(ViewIds.fabLike)
        fabLike.visibility = View.GONE

        // Observing ties the updates to this fragment's lifecycle, so results arrive only while it
        // is at least started.
        profileViewModel.actionResult.observe(this, object: Observer<ActionResult> {
            override fun onChanged(t: ActionResult) {
                // Keep the shown handle in sync with the current user's profile
                if (t == ActionResult.SUCCESS && MatchStore.getProfile() != null &&
                        requireView().requireViewById<TextView>(ViewIds.tv_handle).text != MatchStore.getProfile().handle) {
                    requireView().requireViewById<TextView>(ViewIds.tv_handle).text = MatchStore.getProfile().handle
                }
            }
        })
    }

    companion object {
        fun newInstance(discoverProfile: RecommendedProfile): ProfilePreviewFragment {
            val fragment = ProfilePreviewFragment()
            val args = Bundle()
            // Because the profile is stored in the fragment arguments, it is restored with them if
            // the system recreates the fragment.
            args.putParcelable("KEY_DISCOVER_PROFILE", discoverProfile)
            fragment.arguments = args
            return fragment
        }
    }
}
