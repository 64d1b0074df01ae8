/*
 * A zero-state row with no view binding of its own. Each bind records the non-preferred celebrated
 * zero-state event, so rebinding a recycled row reports it again.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackNonPreferredZeroStateCelebratedDisplayed

class LikesYouZeroStateViewHolder(itemView: View) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        trackNonPreferredZeroStateCelebratedDisplayed()
    }
}
