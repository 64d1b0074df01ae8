/*
 * A non-preferred zero-state row. bind only updates the base availability flag and sends the
 * non-preferred zero-state displayed event, once per call.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackNonPreferredZeroStateDisplayed

class LikesYouNonPreferredZeroStateViewHolder(itemView: View) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        trackNonPreferredZeroStateDisplayed()
    }
}
