/*
 * Binds the header shown above the other likes. The isFemale flag passed at construction picks the
 * female or male description resource; the bound item plays no part in it.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import org.jetbrains.anko.textResource
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

class LikesYouOtherLikesHeaderViewHolder(itemView: View, private val isFemale: Boolean) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        itemView.findViewById<TextView>(R.id.description)!!.textResource = if (isFemale) R.string.col_other_likes_header_female else R.string.col_other_likes_header_male
    }
}
