/*
 * Drives swipe gestures on the likes cards, with no drag reordering. The view type and
 * availability of each card decide which directions it may be swiped, and a finished swipe is
 * passed to the listener with the card's adapter position. While the card is being dragged, it
 * tilts, raises its elevation, fades in an overlay and shows a delete or chat icon depending on
 * direction. Once the card is back at rest, these changes are reset.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.graphics.Canvas
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikesYouBaseViewHolder
import kotlin.math.abs

/**
 * The directions passed to the constructor are not used, because getMovementFlags below computes
 * the swipe flags for each card.
 */
class ProfileCardSwipeCallback(private val onItemSwipedListener: SmartFilterOpener) :
    ItemTouchHelper.SimpleCallback(
        0, ItemTouchHelper.START or ItemTouchHelper.END
    ) {

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // A swipe counts as completed once the card has moved a quarter of its width. The same
        // value also scales the tilt in onChildDraw.
        return 0.25f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val isMutual = (viewHolder as? LikesYouBaseViewHolder)?.isAvailable() ?: false
        // For a PROFILE_CARD, isAvailable decides whether a right swipe is allowed. A holder that
        // is not a LikesYouBaseViewHolder counts as unavailable.
        val swipeFlags = swipeFlagsFor(viewHolder.itemViewType, isMutual)
        return makeMovementFlags(0, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (direction) {
            // The flags are built from LEFT and RIGHT, so only these two directions reach this
            // point.
            ItemTouchHelper.RIGHT -> onItemSwipedListener.onSwipeRight(viewHolder.adapterPosition)
            ItemTouchHelper.LEFT -> onItemSwipedListener.onSwipeLeft(viewHolder.adapterPosition)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Card is back at rest: reset overlay, rotation and elevation
        if (dX == 0f && !isCurrentlyActive) {
            val container = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.overlayContainer)!!
            container.visibility = View.GONE
            viewHolder.itemView.rotation = 0f
            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.overlayContainer)!!.alpha = 0f
            (viewHolder.itemView as? CardView)?.cardElevation = DimensionUtils.dpToPx(1).toFloat()
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        (viewHolder as? LikesYouBaseViewHolder)?.showOverlay()

        // Swipe progress relative to the threshold distance, clamped to keep the tilt small
        var swipeScale = dX / swipeDistance(viewHolder)
        // The clamp limits the tilt to ±10°, because the rotation is 100 times this scale.
        swipeScale = when {
            swipeScale.toDouble() > 0.1 -> 0.1f
            swipeScale.toDouble() < -0.1 -> -0.1f
            else -> swipeScale
        }

        viewHolder.itemView.rotation = 100 * swipeScale

        val overlayContainer = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.overlayContainer)!!
        val absDx = abs(dX)
        // The overlay becomes fully opaque after a third of the card's width. For example, a 100px
        // drag on a 400px card gives an alpha of 0.75.
        overlayContainer.alpha = absDx / viewHolder.itemView.width * 3

        (viewHolder.itemView as? CardView)?.cardElevation = DimensionUtils.dpToPx(8).toFloat()

        // The sign of dX picks the icon: a left drag shows delete and a right drag shows chat. A
        // dX of zero while the finger is still down changes neither.
        if (swipeScale < 0) {
            (viewHolder as? LikesYouBaseViewHolder)?.showDeleteIcon()
        } else if (swipeScale > 0) {
            (viewHolder as? LikesYouBaseViewHolder)?.showChatIcon()
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The tilt and overlay fade are set here rather than by ItemTouchHelper, so they are
        // undone here once the interaction ends.
        viewHolder.itemView.rotation = 0f
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.overlayContainer)!!.alpha = 0f
        (viewHolder as? LikesYouBaseViewHolder)?.hideOverlay()
    }

    private fun swipeDistance(viewHolder: RecyclerView.ViewHolder): Float {
        return viewHolder.itemView.width * getSwipeThreshold(viewHolder)
    }

    /**
     * Cards of any other view type, such as placeholders, return 0 and cannot be swiped.
     */
    private fun swipeFlagsFor(viewType: Int, isMutual: Boolean): Int = when (viewType) {
        ProfileCardSource.PROFILE_CARD.viewType -> if (isMutual) {
            ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        } else {
            ItemTouchHelper.LEFT
        }
        ProfileCardSource.PROFILE_CARD_MUTUAL.viewType -> ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        else -> 0
    }
}
