/*
 * Binds the preferred-likes header: a settings icon whose clicks go to the ItemActionListener, and
 * a description chosen by the isFemale flag.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zentafen.android.matchmobile.R
import org.jetbrains.anko.textResource
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ItemActionListener

class LikesYouPreferredHeaderViewHolder(
        itemView: View,
        private val settingsIconClickListener: ItemActionListener,
        private val isFemale: Boolean) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        // The listener is set on every bind and replaces the previous one, so repeated binds do
        // not stack callbacks.
        itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.settingsIcon)!!.setOnClickListener { settingsIconClickListener.onSettingsIconClicked() }

        // Gender comes from the constructor flag, not from the bound item, which may be null here.
        itemView.findViewById<TextView>(R.id.description)!!.textResource = if (isFemale) R.string.col_preferred_header_desc_female else R.string.col_preferred_header_desc_male
    }
}
