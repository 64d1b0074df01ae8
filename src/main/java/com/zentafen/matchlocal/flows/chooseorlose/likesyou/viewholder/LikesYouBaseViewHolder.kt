/*
 * Common base for Likes You list rows. bind records whether the item's profile is visible, and the
 * overlay and icon hooks do nothing by default.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

abstract class LikesYouBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var available: Boolean = false

    /**
     * Subclasses call super.bind first. A null item leaves the row unavailable.
     */
    open fun bind(likesReceivedItem: LikesReceivedItem?) {
        available = likesReceivedItem?.isUserProfileVisible ?: false
    }

    open fun showDeleteIcon() {
        //no-op
    }

    open fun showChatIcon() {
        //no-op
    }

    open fun showOverlay() {
        //no-op
    }

    open fun hideOverlay() {
        //no-op
    }

    fun isAvailable() = available
}
