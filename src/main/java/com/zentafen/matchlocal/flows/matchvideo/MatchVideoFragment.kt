/*
 * Keeps its video item in the fragment's arguments, and reads it back on each access. It binds the
 * item's headline, length, description, contributor and picture to the page. The action button
 * calls onAction, which opens the player and which subclasses may override. The extension
 * withVideo at the end of the file stores the item, and each newInstance uses it.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.matchvideo.exoplayer.MatchVideoPlayerActivity
import com.zentafen.matchlocal.util.ImageLoader

/** A Match video's page: its picture and texts, and Watch, which opens the player. */
open class MatchVideoFragment : BaseFragment() {

    /**
     * The item is read from the arguments on every access, so it survives recreation. A fragment
     * built without withVideo fails in requireArguments, and a value of another type fails the
     * cast.
     */
    protected val videoItem: MatchVideoItem get() = requireArguments().getSerializable(VIDEO_ITEM) as MatchVideoItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_match_video_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments are read once here for all the bindings below.
        val video = videoItem
        view.findViewById<TextView>(R.id.matchVideoHeadline)!!.text = video.headline
        view.findViewById<TextView>(R.id.matchVideoDuration)!!.text = video.duration
        view.findViewById<TextView>(R.id.description)!!.text = video.fullDescription
        view.findViewById<TextView>(R.id.contributorName)!!.text = video.contributorName
        ImageLoader.loadImage(video.thumbnailUrl, view.findViewById<ImageView>(R.id.matchVideoThumbnail)!!)
        // The click goes through onAction rather than starting the player here, so a subclass's
        // override takes effect.
        view.findViewById<View>(R.id.matchVideoAction)!!.setOnClickListener { onAction() }
    }

    protected open fun onAction() {
        MatchVideoPlayerActivity.start(requireContext(), videoItem)
    }

    companion object {
        /**
         * The one argument key, shared by the getter above and withVideo below.
         */
        const val VIDEO_ITEM = "VideoItem"

        fun newInstance(videoItem: MatchVideoItem) = MatchVideoFragment().withVideo(videoItem)
    }
}

/**
 * Generic over the fragment type, so a subclass's newInstance gets its own type back. It replaces
 * any arguments bundle already set.
 */
internal fun <T : BaseFragment> T.withVideo(videoItem: MatchVideoItem): T {
    arguments = Bundle().apply { putSerializable(MatchVideoFragment.VIDEO_ITEM, videoItem) }
    return this
}
