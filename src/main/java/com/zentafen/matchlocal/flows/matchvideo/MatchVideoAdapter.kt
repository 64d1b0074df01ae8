/*
 * Binds a fixed list of video items to cards. Each card shows a thumbnail, headline, length and a
 * lock that shows when the item is not available. A tap on an available video opens the player
 * directly. A tap on one that is not available opens the video's home screen with the same item.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import com.zentafen.matchlocal.flows.matchvideo.exoplayer.MatchVideoPlayerActivity
import com.zentafen.matchlocal.util.ImageLoader

/** The videos of one hub category, side by side: thumbnail, headline, length; a locked video shows its lock. */
class MatchVideoAdapter(private val context: Context, private val videos: List<MatchVideoItem>, private val isViewAll: Boolean) :
        RecyclerView.Adapter<MatchVideoAdapter.ViewHolder>() {

    /**
     * Each view is looked up once per holder; a layout missing any id fails when the holder is
     * created, not at bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.matchVideoThumbnail)!!
        val headline: TextView = view.findViewById<TextView>(R.id.matchVideoHeadline)!!
        val duration: TextView = view.findViewById<TextView>(R.id.matchVideoDuration)!!
        val lock: View = view.findViewById<View>(R.id.matchVideoLock)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.match_video_item, parent, false))

    /**
     * The list is not changed after construction, so the count stays fixed for this adapter.
     */
    override fun getItemCount() = videos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videos[position]
        holder.headline.text = video.headline
        holder.duration.text = video.duration
        // Availability drives both the lock here and where a tap leads below.
        holder.lock.visibility = if (video.isAvailable) View.GONE else View.VISIBLE
        ImageLoader.loadThumbnail(video.thumbnailUrl, holder.thumbnail)
        holder.itemView.setOnClickListener {
            // Availability is read when the card is tapped, from the item bound to this holder.
            if (video.isAvailable) {
                MatchVideoPlayerActivity.start(context, video)
            } else {
                MatchVideoHomeActivity.start(context, video)
            }
        }
    }
}
