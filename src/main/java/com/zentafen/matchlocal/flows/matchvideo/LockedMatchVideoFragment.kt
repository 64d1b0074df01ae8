/*
 * Reuses the Match video page's binding and then overrides it for a locked video. The lock becomes
 * visible, the action button's label changes, and the action starts the subscription flow instead
 * of the player.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import com.zentafen.matchlocal.appbase.MatchActivity

/** A subscribers-only Match video's page for a member without a subscription: its lock, and the rate card. */
class LockedMatchVideoFragment : MatchVideoFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class binds the texts, image and click listener first; the lines after it only
        // change the lock's visibility and the button's label.
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.matchVideoLock)!!.visibility = View.VISIBLE
        view.findViewById<Button>(R.id.matchVideoAction)!!.setText(R.string.match_video_unlock)
    }

    override fun onAction() {
        (requireActivity() as MatchActivity).startSubscriptionWithSource("matchvideo_" + videoItem.videoId)
    }

    companion object {
        /**
         * withVideo keeps the subclass type, so this returns a LockedMatchVideoFragment with the
         * video stored in its arguments.
         */
        fun newInstance(videoItem: MatchVideoItem) = LockedMatchVideoFragment().withVideo(videoItem)
    }
}
