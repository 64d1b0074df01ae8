/*
 * A zero-state row with a settings shortcut. bind wires the settings icon to the
 * ItemActionListener and reports the preferred celebrated zero-state event.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ItemActionListener
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackPreferredZeroStateCelebratedDisplayed

class LikesYouSettingsZeroStateViewHolder(itemView: View, private val settingsIconClickListener: ItemActionListener) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.settingsIcon)!!.setOnClickListener { settingsIconClickListener.onSettingsIconClicked() }

        // Sent on every bind, including rebinds of a recycled row, so counts reflect binds rather
        // than unique views.
        trackPreferredZeroStateCelebratedDisplayed()
    }
}
