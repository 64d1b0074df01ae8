/*
 * Shows the sent-likes list by placing a SentLikesFragment, with an interactionType argument of 1,
 * into likesSentContainer inside this fragment's view.
 */
package com.zentafen.matchlocal.flows.chooseorlose.youlike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.likes.SentLikesFragment

class YouLikeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragmet_you_like, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new child is built on each onViewCreated, and replace swaps out any child already in
        // the container.
        val sentFragment = SentLikesFragment()
        val bundle = Bundle()
        bundle.putInt("interactionType", 1)
        // The arguments are set before the commit, so the child has them when it is created.
        sentFragment.arguments = bundle
        // The child fragment manager keeps the nested fragment tied to this fragment's view.
        childFragmentManager.beginTransaction().replace(R.id.likesSentContainer, sentFragment).commit()
    }
}
