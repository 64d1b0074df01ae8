/*
 * Binds the max-likes row. The isFemale flag passed at construction picks the description
 * resource, and each bind sends an analytics event.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import org.jetbrains.anko.textResource
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackMaxLikesViewed

class LikesYouMaxLikesViewHolder(itemView: View, private val isFemale: Boolean) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        itemView.findViewById<TextView>(R.id.description)!!.textResource = if (isFemale) R.string.col_max_likes_description_women else R.string.col_max_likes_description_men

        // This runs on every bind, so a recycled row reports the view again.
        trackMaxLikesViewed()
    }
}
