/*
 * Binds a received-like record onto a list card. The card shows either the full profile or a
 * placeholder when the liker's profile is not visible. bind fills the name, status, tag and photo
 * views, then sets the summary text and super-like badge from an entitlement check, then installs
 * a click handler. The overlay methods share one overlay container for swipe feedback.
 * showDeleteIcon and showChatIcon only restyle that container, while showOverlay and hideOverlay
 * control whether it is visible.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.widget.ImageView
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.entitlements.Entitlement
import com.zentafen.matchlocal.entitlements.EntitlementsProvider
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ProfileCardActionsListener
import com.zentafen.matchlocal.flows.presence.toOnlineStatus
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

internal class LikesYouCardViewHolder(
    itemView: View,
    private val actionsListener: ProfileCardActionsListener
) : LikesYouBaseViewHolder(itemView) {

    /**
     * A null item skips all field binding and the click listener, so only the parent bind and the
     * card elevation run.
     */
    override fun bind(item: LikesReceivedItem?) {
        super.bind(item)

        item?.run {
            if (isUserProfileVisible) {
                // Handles longer than 10 characters keep their first 8 plus "..". For example,
                // "sunnydays2024" (13 characters) becomes "sunnyday..", while a 10-character
                // handle stays whole.
                val handle = if (handle.length > 10) "${handle.subSequence(0, 8)}.."
                else handle
                itemView.findViewById<TextView>(ViewIds.userName)!!.text = String.format("%s, %s", handle, age)
                itemView.findViewById<OnlineStatusImageView>(ViewIds.onlineStatusImageView)!!.visibility = View.VISIBLE
                itemView.findViewById<OnlineStatusImageView>(ViewIds.onlineStatusImageView)!!.setOnlineStatus(toOnlineStatus())
                itemView.findViewById<TextView>(ViewIds.newTag)!!.visibility = if (isNewConnection) View.VISIBLE else View.GONE

                val photoUrl = primaryPhotoUri
                ImageLoader.load(photoUrl, itemView.findViewById<ImageView>(ViewIds.picture)!!)
            } else {
                // For a hidden profile, the handle is shown untruncated and without age, the
                // online status is hidden, and a fixed no-photo drawable replaces the picture.
                itemView.findViewById<TextView>(ViewIds.newTag)!!.visibility = if (isNewConnection) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(ViewIds.userName)!!.text = handle
                itemView.findViewById<OnlineStatusImageView>(ViewIds.onlineStatusImageView)!!.visibility = View.GONE

                itemView.findViewById<AppCompatImageView>(ViewIds.picture)!!.imageResource = R.drawable.ic_nophoto_for_cards
            }

            bindSummaryAndBadge(this)

            // The listener is set again on every bind, so a reused holder reports the item it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener {
                actionsListener.onItemClicked(this)
                // The listener is notified first. The shake animation then plays only for profiles
                // that are not visible.
                if (!isUserProfileVisible) {
                    val shake = AnimationUtils.loadAnimation(itemView.context, R.anim.shake)
                    itemView.startAnimation(shake)
                }
            }
        }

        (itemView as? CardView)?.cardElevation = DimensionUtils.dpToPx(1).toFloat()
    }

    /**
     * The summary comes from the first matching branch, so the "and messaged you" cases must stay
     * above their plain counterparts. For example, visible + entitled + messageReceived gives the
     * super-liked-and-messaged text. The super-like wording depends on the entitlement, not on
     * item.superLikeReceived. Any hidden profile falls to profile_unavailable.
     */
    private fun bindSummaryAndBadge(item: LikesReceivedItem) {
        val receiveSuperLikesChecker =
            EntitlementsProvider.getInstance(itemView.context).getEntitlement(Entitlement.RECEIVE_SUPER_LIKES)

        val stringId =
            when {
                item.isUserProfileVisible && receiveSuperLikesChecker.isEnabled && item.messageReceived ->
                    R.string.col_summary_super_liked_and_messaged_you
                item.isUserProfileVisible && receiveSuperLikesChecker.isEnabled ->
                    R.string.col_summary_super_likes_you
                item.isUserProfileVisible && !receiveSuperLikesChecker.isEnabled && item.messageReceived ->
                    R.string.col_summary_liked_and_messaged_you
                item.isUserProfileVisible && !receiveSuperLikesChecker.isEnabled ->
                    R.string.col_summary_likes_you
                else -> R.string.profile_unavailable
            }

        itemView.findViewById<TextView>(ViewIds.summary)!!.textResource = stringId

        // The badge needs all three conditions: a visible profile, the enabled entitlement and
        // superLikeReceived. An entitled user who received a plain like therefore sees super-like
        // wording but no badge.
        itemView.findViewById<Group>(ViewIds.superLikeBadgeGroup)!!.visibility =
            if (item.isUserProfileVisible && receiveSuperLikesChecker.isEnabled && item.superLikeReceived)
                View.VISIBLE else View.GONE
    }

    override fun showOverlay() {
        itemView.findViewById<ConstraintLayout>(ViewIds.overlayContainer)!!.visibility = View.VISIBLE
    }

    override fun hideOverlay() {
        itemView.findViewById<ConstraintLayout>(ViewIds.overlayContainer)!!.visibility = View.GONE
    }

    /**
     * Only the colour and icon change here. The container stays hidden until showOverlay is
     * called.
     */
    override fun showDeleteIcon() {
        itemView.findViewById<ConstraintLayout>(ViewIds.overlayContainer)!!
            .backgroundColorResource = R.color.col_swipe_left_overlay_color
        itemView.findViewById<AppCompatImageView>(ViewIds.overlayIcon)!!
            .setImageResource(R.drawable.ic_col_pass)
    }

    /**
     * Mirrors showDeleteIcon with the right-swipe colour and like icon, and likewise leaves
     * visibility to showOverlay.
     */
    override fun showChatIcon() {
        itemView.findViewById<ConstraintLayout>(ViewIds.overlayContainer)!!
            .backgroundColorResource = R.color.col_swipe_right_overlay_color
        itemView.findViewById<AppCompatImageView>(ViewIds.overlayIcon)!!
            .setImageResource(R.drawable.ic_col_like)
    }
}
