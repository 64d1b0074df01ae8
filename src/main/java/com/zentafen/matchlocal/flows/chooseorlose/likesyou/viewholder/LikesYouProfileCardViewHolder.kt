/*
 * Binds one liked-profile card: the photo, style colors from a LikesYouColorInfo passed at
 * construction, a gender-specific summary, a new tag, super-like markers, and click handlers that
 * forward to ProfileCardActionsListener. The swipe hooks swap the overlay icon between delete and
 * chat and show or hide the overlay container. Each hook looks its view up by id on every call.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.entitlements.Entitlement
import com.zentafen.matchlocal.entitlements.EntitlementsProvider
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ProfileCardActionsListener
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.LikesYouColorInfo
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.GenderFilter
import com.zentafen.matchlocal.widget.CircleImageView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

class LikesYouProfileCardViewHolder(
        itemView: View,
        private val colorInfo: LikesYouColorInfo,
        private val actionsListener: ProfileCardActionsListener) : LikesYouBaseViewHolder(itemView) {

    override fun bind(likesReceivedItem: LikesReceivedItem?) {
        super.bind(likesReceivedItem)

        // Everything in this block runs only for a non-null item. A null item still gets the base
        // availability reset and the elevation step after the block.
        likesReceivedItem?.run {
            val userImageView = itemView.findViewById<CircleImageView>(com.zentafen.android.matchmobile.R.id.picture)
            ImageLoader.loadImage(likesReceivedItem.primaryPhotoUri, userImageView!!)

            // getColor turns the style's color resource id into a color value. The style is fixed
            // per holder, so every item bound here shares it.
            itemView.findViewById<CardView>(com.zentafen.android.matchmobile.R.id.cardContainer)!!.setCardBackgroundColor(itemView.resources.getColor(colorInfo.backgroundColor))

            itemView.findViewById<TextView>(com.zentafen.android.matchmobile.R.id.title)!!.textColorResource = colorInfo.titleTextColor
            itemView.findViewById<TextView>(com.zentafen.android.matchmobile.R.id.summary)!!.textColorResource = colorInfo.descriptionTextColor
            // The item's gender is compared with GenderFilter.Male.value. Any other value takes
            // the female summary resource.
            itemView.findViewById<TextView>(com.zentafen.android.matchmobile.R.id.summary)!!.textResource = (if (likesReceivedItem.gender == GenderFilter.Male.value)
                colorInfo.maleSummaryTextResId else colorInfo.femaleSummaryTextResId)

            // GONE, not INVISIBLE, so an absent tag takes no layout space.
            itemView.findViewById<TextView>(com.zentafen.android.matchmobile.R.id.newTag)!!.setVisibility(if (likesReceivedItem.isNewConnection) View.VISIBLE else View.GONE)
            val receiveSuperLikesEntitlement = EntitlementsProvider.getInstance(itemView.context).getEntitlement(Entitlement.RECEIVE_SUPER_LIKES)

            // With the super-likes entitlement enabled, the border is hidden and the badge can
            // show. Without it, the border always shows and the badge never does. Example: enabled
            // and superLikeReceived false gives no border and no badge.
            itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.pictureBorderImageView)!!.setVisibility(if (receiveSuperLikesEntitlement.isEnabled()) View.GONE else View.VISIBLE)
            itemView.findViewById<ImageView>(com.zentafen.android.matchmobile.R.id.superLikeBadgeImageView)!!.setVisibility(if (receiveSuperLikesEntitlement.isEnabled() && superLikeReceived) View.VISIBLE else View.GONE)

            // The listeners are replaced on each bind, so they always capture the item bound now.
            itemView.setOnClickListener { actionsListener.onItemClicked(likesReceivedItem) }

            itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.messageIcon)!!.setOnClickListener { actionsListener.onMessageClicked(likesReceivedItem) }
        }

        (itemView as? CardView)?.run { setCardElevation(DimensionUtils.dpToPx(1).toFloat()) }
    }

    /**
     * Only sets the overlay icon image. The overlay's visibility is controlled separately by
     * showOverlay and hideOverlay.
     */
    override fun showDeleteIcon() = itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.overlayIcon)!!.setImageResource(R.drawable.ic_col_delete)

    override fun showChatIcon() = itemView.findViewById<AppCompatImageView>(com.zentafen.android.matchmobile.R.id.overlayIcon)!!.setImageResource(R.drawable.ic_col_chat)

    override fun showOverlay() = itemView.findViewById<ConstraintLayout>(com.zentafen.android.matchmobile.R.id.overlayContainer)!!.setVisibility(View.VISIBLE)

    override fun hideOverlay() = itemView.findViewById<ConstraintLayout>(com.zentafen.android.matchmobile.R.id.overlayContainer)!!.setVisibility(View.GONE)
}
