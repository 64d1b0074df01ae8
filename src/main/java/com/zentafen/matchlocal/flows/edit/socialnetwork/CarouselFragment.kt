/*
 * Shows a horizontal row of square post thumbnails built in code, with no layout file. The posts
 * and the post to scroll back to come in as serialized arguments through newInstance. The host
 * hands over its lambdas with setCallbacks, and each bound thumbnail calls the tap lambda with its
 * own post. The lambdas are not kept in the arguments, so a recreated instance holds null ones
 * until setCallbacks runs again, and its taps do nothing.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.ImageLoader

/** The gallery's row of posts (written from InstagramGalleryComponent): tapping one shows it large. */
class CarouselFragment : Fragment() {

    /**
     * Read at each tap, not captured at bind, so setCallbacks may run before or after the list is
     * bound.
     */
    private var onThumbnailTapped: ((GalleryItem) -> Unit)? = null
    private var onTrackingEvent: ((String?, Boolean) -> Unit)? = null

    fun setCallbacks(onThumbnailTapped: (GalleryItem) -> Unit, onTrackingEvent: ((String?, Boolean) -> Unit)?) {
        this.onThumbnailTapped = onThumbnailTapped
        this.onTrackingEvent = onTrackingEvent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast needs the arguments that newInstance puts in; without them requireArguments
        // throws.
        val args = requireArguments().getSerializable(ARGS) as CarouselArgs
        val list = InstagramGalleryRecyclerView(requireContext())
        list.id = R.id.instagramCarousel
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = ThumbnailsAdapter(args.urls)
        // With an undoItem, the list scrolls to the post with the same id. If no post matches,
        // indexOfFirst gives -1 and coerceAtLeast turns it into 0, the first post. For example,
        // with ids a, b, c and undoItem b, it scrolls to 1.
        args.undoItem?.let { list.scrollToPosition(args.urls.indexOfFirst { item -> item.id == it.id }.coerceAtLeast(0)) }
        return list
    }

    private inner class ThumbnailsAdapter(private val items: List<GalleryItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = parent.resources.getDimensionPixelSize(R.dimen.instagram_thumbnail_size)
            // The same pixel size is used for the width and the height, so each thumbnail is
            // square.
            val image = ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) }
            // The ImageView is the holder's whole view, which is why onBindViewHolder casts
            // itemView back to ImageView.
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            ImageLoader.loadImage(item.mediaUrl, holder.itemView as ImageView)
            holder.itemView.setOnClickListener { onThumbnailTapped?.invoke(item) }
        }
    }

    companion object {
        private const val ARGS = "carousel_args"

        /**
         * The arguments go through a Bundle so that they outlive recreation; CarouselArgs and its
         * GalleryItem lists are Serializable.
         */
        fun newInstance(args: CarouselArgs) = CarouselFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS, args) }
        }
    }
}
