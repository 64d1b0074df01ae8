/*
 * Shows a user's Instagram gallery inside a profile layout by swapping fragments in one container:
 * a carousel of items, or a single thumbnail with an optional caption. bindState must run before
 * any tap handler, because it sets the lateinit state and FragmentManager. It then picks a
 * fetch-incomplete message, an empty message, or the sized carousel. Carousel and thumbnail
 * fragments call back through the dispatch functions, which replace the shown fragment and report
 * tracking event names. The caption item lives in captionState, which is observed to update the
 * binding.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentafen.matchlocal.databinding.InstagramGalleryComponentBinding
import com.zentafen.matchlocal.formatting.DateFormatter
import com.zentafen.android.matchmobile.R

class InstagramGalleryComponent @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fragments receive these as callbacks; each one forwards to its private handler.
     */
    private fun dispatchThumbnailTapped(it: GalleryItem) = handleThumbnailTapped(it)
    private fun dispatchThumbnailDismissed(it: GalleryItem) = handleThumbnailDismissed(it)
    private fun dispatchCaptionTapped(it: GalleryItem) = handleCaptionTapped(it)

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Attaches the inflated layout directly to this view as its root content.
     */
    private val binding = InstagramGalleryComponentBinding.inflate(inflater, this, true)

    /**
     * Holds the item whose caption is shown; it stays null until a caption is first tapped.
     */
    private val mutableCaptionState = MutableLiveData<GalleryItem?>()
    private lateinit var instagramGalleryState: InstagramGalleryState

    /**
     * Receives an event name and a flag; the flag is true only for the own-Instagram viewed event.
     */
    private var onTrackingEventsClicked: ((String?, Boolean) -> Unit)? = null
    private lateinit var fragmentManager: FragmentManager
    private var onConnectAccountClicked: (() -> Unit)? = null
    val captionState: LiveData<GalleryItem?> = mutableCaptionState


    init {
        bindClickListeners()
        observeCaptionState()
    }

    /**
     * An empty list collapses the container to width 0 and a height of just the margin, instead of
     * committing a carousel.
     */
    private fun showGalleryFragment(list: List<GalleryItem>, item: GalleryItem?) {
        if (list.isEmpty()) {
            setSizeContainer(0)
        } else {
            CarouselArgs(urls = list, undoItem = item).let { carouselArgs ->
                CarouselFragment.newInstance(carouselArgs).let { carouselFragment ->
                    commitFragment(carouselFragment)
                    // The tracking callback given here is the one current at this call, so a later
                    // bindState does not change it for this fragment.
                    carouselFragment.setCallbacks(this::dispatchThumbnailTapped, onTrackingEventsClicked)
                }
            }
        }
    }

    /**
     * Replaces whatever is in fragment_container and tags it with the class's simple name; the
     * transaction is scheduled rather than run at once, and it is not added to the back stack.
     */
    private fun commitFragment(view: Fragment) {
        fragmentManager.beginTransaction().let {
            it.replace(R.id.fragment_container, view, view.javaClass.simpleName)
            it.commit()
        }
    }

    /**
     * Publishes a copy of the item with its caption visible, its description cut to the caption
     * limit and its timestamp formatted; the observer then binds it to the layout.
     */
    private fun handleCaptionTapped(item: GalleryItem) {
        mutableCaptionState.setValue(
            item.copy(
                isCaptionShow = true,
                caption = truncateDescription(item.description),
                meta = DateFormatter.format(item.timestamp, context.resources)
            )
        )
        onTrackingEventsClicked?.invoke(
            "profileview_instagram_carousel_caption_tapped",
            false
        )
    }

    /**
     * Leaving the thumbnail view rebuilds the carousel from the full state list and passes the
     * dismissed item as undoItem.
     */
    private fun handleThumbnailDismissed(item: GalleryItem) {
        onTrackingEventsClicked?.invoke(
            "profileview_instagram_carousel_thumbnail_dismissed",
            false
        )
        showGalleryFragment(instagramGalleryState.urls(), item)
    }

    private fun handleThumbnailTapped(item: GalleryItem) {
        onTrackingEventsClicked?.invoke(
            "profileview_instagram_carousel_thumbnail_tapped",
            false
        )

        // The thumbnail fragment gets the flattened list, so album children appear as separate
        // items; its callbacks route back here.
        ThumbnailFragment.newInstance(
            ThumbnailArgs(galleryItem = item, urls = getCombineList()),
            ::dispatchThumbnailTapped,
            ::dispatchThumbnailDismissed,
            ::dispatchCaptionTapped
        ).let {
            commitFragment(it)
        }
    }

    /**
     * Hides the caption in every ThumbnailFragment the manager holds, then republishes the current
     * item with isCaptionShow false; if no item was set, the value stays null.
     */
    private fun dismissThumbnailFragments() {
        fragmentManager.fragments.forEach {
            if (it is ThumbnailFragment)
                it.hideCaption()
        }
        mutableCaptionState.setValue(
            captionState.value?.copy(
                isCaptionShow = false
            )
        )
        onTrackingEventsClicked?.invoke(
            "profileview_instagram_carousel_caption_dismissed",
            false
        )
    }

    private fun bindClickListeners() {
        with(binding) {
            dismissArea.setOnClickListener(this@InstagramGalleryComponent::handleDismissClick)
            connectAccountButton.setOnClickListener(this@InstagramGalleryComponent::handleConnectClick)
        }
    }

    private fun handleDismissClick(view: View) = dismissThumbnailFragments()
    private fun handleConnectClick(view: View) = onConnectAccountClicked?.invoke()

    private fun observeCaptionState() {
        // Because there is no lifecycle owner, the binding receives every caption change whatever
        // the screen state.
        captionState.observeForever { item: GalleryItem? -> binding.setCaptionItem(item) }
    }

    /*******
     * Utils methods
     ******/

    private fun truncateDescription(text: String?): String {
        return text?.let {
            // Text longer than 253 characters keeps its first 253 and gains " ...", so 300
            // characters become 257; null becomes empty.
            if (text.length > CAPTION_SIZE_LIMIT) {
                it.subSequence(0, CAPTION_SIZE_LIMIT).toString() + " ..."
            } else {
                text
            }
        } ?: ""
    }

    // Carousel albums are flattened into their child items
    private fun getCombineList(): List<GalleryItem> {
        val list: MutableList<GalleryItem> = mutableListOf()
        instagramGalleryState.urls().forEach { galleryItem ->
            when (galleryItem.mediaType) {
                GalleryItemType.Carousel_Album -> {
                    // The album's children replace the album in place, so the order is kept.
                    list.addAll(galleryItem.children as List<GalleryItem>)
                }
                else -> {
                    list.add(galleryItem)
                }
            }
        }

        return list.toList()
    }

    private fun setSizeContainer(deviceWidth: Int) {
        // add Margin
        val nextHeight = deviceWidth + this.resources.getDimensionPixelSize(R.dimen.standard_bigger_margin)
        binding.galleryContainer.layoutParams.height = nextHeight
        binding.galleryContainer.layoutParams.width = deviceWidth
        binding.galleryFrame.layoutParams.height = nextHeight
        binding.galleryFrame.layoutParams.width = deviceWidth
    }

    /******
     *  Public methods
     *****/

    fun bindState(
        instagramGalleryState: InstagramGalleryState,
        onConnectAccountClicked: (() -> Unit)?,
        onTrackingEventsClicked: ((String?, Boolean) -> Unit)?,
        deviceWidth: Int,
        fragmentManager: FragmentManager
    ) {
        this.onConnectAccountClicked = onConnectAccountClicked
        this.onTrackingEventsClicked = onTrackingEventsClicked
        this.instagramGalleryState = instagramGalleryState
        this.fragmentManager = fragmentManager
        binding.setGalleryState(instagramGalleryState)
        binding.executePendingBindings()

        // The viewed event fires on every bindState call while userOwnInstagram() is true.
        if (instagramGalleryState.userOwnInstagram() && onTrackingEventsClicked != null) {
            onTrackingEventsClicked.invoke(
                "profileview_instagram_addyourowninstagram_viewed",
                true
            )
        }

        // state 1: the fetch was incomplete
        if (instagramGalleryState.state() == 1) {
            binding.emptyStateContainer.visibility = View.VISIBLE
            binding.emptyStateText.text = context.getString(R.string.instagram_fetch_incomplete_state)
        } else if (instagramGalleryState.urls().isEmpty()) {
            binding.emptyStateContainer.visibility = View.VISIBLE
            binding.emptyStateText.text = context.getString(R.string.instagram_empty_state)
            binding.galleryContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // Only this branch sizes the container to deviceWidth and starts the carousel with no
            // undo item.
            setSizeContainer(deviceWidth)
            binding.emptyStateContainer.visibility = View.GONE
            showGalleryFragment(instagramGalleryState.urls(), null)
        }
    }

    private companion object {
        /**
         * Number of caption characters kept before the ellipsis.
         */
        const val CAPTION_SIZE_LIMIT = 253
    }
}
