/*
 * A preferred zero-state row. bind wires the settings icon to the ItemActionListener and reports
 * the preferred zero-state displayed event.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ItemActionListener
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackPreferredZeroStateDisplayed

class LikesYouPreferredZeroStateViewHolder(itemView: View, private val settingsIconClickListener: ItemActionListener) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.settingsIcon)!!.setOnClickListener { settingsIconClickListener.onSettingsIconClicked() }

        // Sent on every bind call, so a recycled row that is bound again reports the display a
        // second time.
        trackPreferredZeroStateDisplayed()
    }
}
