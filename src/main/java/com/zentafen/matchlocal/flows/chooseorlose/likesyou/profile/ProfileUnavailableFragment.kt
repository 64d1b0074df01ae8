/*
 * Placeholder page for a liker whose profile can't be shown: its button hands the item to the
 * activity's onNextProfileClicked, and its back arrow closes the activity.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackProfileViewUnavailableNextTapped

class ProfileUnavailableFragment : Fragment() {

    private lateinit var likesReceivedItem: LikesReceivedItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key that newInstance writes; !! throws when the fragment was created without
        // those arguments.
        likesReceivedItem = arguments?.getParcelable("KEY_LIKES_PROFILE")!!
    }

    companion object {
        fun newInstance(likesReceivedItem: LikesReceivedItem): ProfileUnavailableFragment {
            return ProfileUnavailableFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_LIKES_PROFILE", likesReceivedItem)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_unavailable, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findViewById with !! throws when the layout lacks the button; the analytics event is
        // sent even when the activity isn't LikesYouProfileCallbacks.
        view.findViewById<AppCompatButton>(ViewIds.nextProfileButton)!!.setOnClickListener {
            val likesYouProfileCallbacks = activity as? LikesYouProfileCallbacks
            likesYouProfileCallbacks?.onNextProfileClicked(likesReceivedItem)

            trackProfileViewUnavailableNextTapped()
        }

        // Unlike the back arrow on the full profile page, this one sends no analytics event.
        view.findViewById<AppCompatImageView>(ViewIds.likesProfileBackArrow)!!.setOnClickListener { activity?.finish() }
    }

}
