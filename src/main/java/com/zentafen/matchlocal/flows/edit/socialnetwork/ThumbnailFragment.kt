/*
 * Shows one post large from the fragment_instagram_thumbnail layout, given the post and the list
 * of posts to move through as serialized arguments. The three lambdas are set only in newInstance.
 * The caption lambda first hides the caption button, and hideCaption brings it back, so the host
 * calls hideCaption once its caption closes. Because the lambdas are not in the arguments, a
 * recreated instance has null ones and its taps do nothing.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.ImageLoader

/**
 * One post shown large (written from InstagramGalleryComponent): a tap on it moves to the next post,
 * its caption button shows the caption, its close button goes back to the carousel.
 */
class ThumbnailFragment : Fragment() {

    private var onTapped: ((GalleryItem) -> Unit)? = null
    private var onDismissed: ((GalleryItem) -> Unit)? = null
    private var onCaptionTapped: ((GalleryItem) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments().getSerializable(ARGS) as ThumbnailArgs
        val view = inflater.inflate(R.layout.fragment_instagram_thumbnail, container, false)
        // The !! calls throw at view creation if the layout lacks one of these ids.
        val image = view.findViewById<ImageView>(R.id.instagramThumbnailImage)!!
        ImageLoader.loadImage(args.galleryItem.mediaUrl, image)
        image.setOnClickListener {
            // The next post wraps around. With three posts and the shown one at index 2, next is
            // 3, and 3 % 3 gives 0, the first post. If the shown post is not in urls, next is 0.
            // urls needs at least one post, because % 0 throws.
            val next = args.urls.indexOfFirst { it.id == args.galleryItem.id } + 1
            onTapped?.invoke(args.urls[next % args.urls.size])
        }
        // Close and caption pass the shown post, not the next one.
        view.findViewById<View>(R.id.instagramThumbnailClose)!!.setOnClickListener { onDismissed?.invoke(args.galleryItem) }
        view.findViewById<View>(R.id.instagramThumbnailCaption)!!.setOnClickListener { onCaptionTapped?.invoke(args.galleryItem) }
        return view
    }

    /** Puts the caption button back once the caption is dismissed. */
    fun hideCaption() {
        // view is null before onCreateView and after the view is destroyed; then nothing changes.
        view?.findViewById<View>(R.id.instagramThumbnailCaption)?.visibility = View.VISIBLE
    }

    companion object {
        private const val ARGS = "thumbnail_args"

        fun newInstance(
            args: ThumbnailArgs,
            onTapped: (GalleryItem) -> Unit,
            onDismissed: (GalleryItem) -> Unit,
            onCaptionTapped: (GalleryItem) -> Unit
        ) = ThumbnailFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS, args) }
            this.onTapped = onTapped
            this.onDismissed = onDismissed
            // The caption button is looked up when it is tapped and hidden before the host gets
            // the post.
            this.onCaptionTapped = { item ->
                view?.findViewById<View>(R.id.instagramThumbnailCaption)?.visibility = View.GONE
                onCaptionTapped(item)
            }
        }
    }
}
