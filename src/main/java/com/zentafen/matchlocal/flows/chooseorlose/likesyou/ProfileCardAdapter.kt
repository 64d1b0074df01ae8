/*
 * Shows paged "likes received" cards, building each holder from its item's view type and binding
 * items as the list pages them in. Items are diffed by userId for identity and by equality for
 * content. When the first card binds and the first-run preference allows it, a swipe hint is
 * played once. The hint is a timed sequence on one shared Handler: a slide and tilt left, then a
 * slide back, then the overlay is hidden.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackPeekAnimationViewed
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikesYouBaseViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikesYouDefaultViewHolder

/**
 * The context is used only to read and write the first-run preference that gates the swipe hint.
 */
class ProfileCardAdapter(
    private val profileCardActionsListener: ProfileCardActionsListener,
    private val settingsIconClickListener: ItemActionListener,
    private val showSettingsIcon: Boolean,
    private val context: Context
) : PagedListAdapter<LikesReceivedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Every delayed step of the hint animation is posted here, so clearing this handler cancels a
     * pending hint together with any of its unfinished steps.
     */
    private val handler = Handler()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns LikesYouBaseViewHolder instances
        // from createCardHolder.
        val cardHolder = holder as LikesYouBaseViewHolder
        bindCard(cardHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createCardHolder(parent, viewType)

    /**
     * View types with no matching ProfileCardSource, including the default type used for unloaded
     * placeholders, get a LikesYouDefaultViewHolder.
     */
    fun createCardHolder(parent: ViewGroup, viewType: Int): LikesYouBaseViewHolder =
        ProfileCardSource.fromViewType(viewType)?.createHolder(
            parent,
            profileCardActionsListener,
            settingsIconClickListener,
            showSettingsIcon
        ) ?: LikesYouDefaultViewHolder(parent)

    fun itemAt(position: Int): LikesReceivedItem? = getItem(position)

    /**
     * getItem returns null for a placeholder that has not loaded yet, and then the base adapter's
     * default view type is used.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: super.getItemViewType(position)

    fun bindCard(holder: LikesYouBaseViewHolder, position: Int) {
        holder.bind(getItem(position))

        // Play the swipe hint on the first card once
        if (position == 0 && FirstRunPrefs.shouldShowPeek(context)) {
            // Any hint that is already pending is cancelled first, so that rebinding position 0
            // cannot queue two overlapping animations.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ animateSwipeOut(holder) }, 1000)
            // The hint is marked as shown when it is scheduled, not when it plays, so it is not
            // offered again even if the delayed run is later cancelled.
            FirstRunPrefs.markPeekShown(context)
        }
    }

    /**
     * The timeline runs from the moment of this call. From 0 to 500 ms the card slides 100dp left
     * and tilts -10°. At 500 ms it returns to rest over 500 ms. At 1000 ms the overlay is hidden.
     */
    private fun animateSwipeOut(holder: LikesYouBaseViewHolder?) {
        trackPeekAnimationViewed()

        holder?.showOverlay()
        holder?.showDeleteIcon()

        holder?.itemView?.animate()!!
            .translationX(DimensionUtils.dpToPx(-100).toFloat())
            .rotation(-10f)
            .setDuration(500)
            .start()

        handler.postDelayed(
            {
                holder?.itemView?.animate()!!
                    .translationX(0f)
                    .rotation(0f)
                    .setDuration(500)
                    .start()
            }, 500
        )

        handler.postDelayed({ holder?.hideOverlay() }, 1000)
    }

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LikesReceivedItem>() {
            override fun areItemsTheSame(oldItem: LikesReceivedItem, newItem: LikesReceivedItem): Boolean {
                // Two items are treated as the same row when their userId matches, so a changed
                // item for the same user is redrawn in place and not reinserted.
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(oldItem: LikesReceivedItem, newItem: LikesReceivedItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
