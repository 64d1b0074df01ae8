package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.LikesYouColorRotation
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikesYouBaseViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikesYouCardViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikesYouProfileCardViewHolder

/**
 * The kinds of Likes You cards: a like not yet answered, and a mutual one (the member liked back).
 * The value is the card's view type in the list and is stored with the like.
 */
enum class ProfileCardSource(val value: Int) {
    PROFILE_CARD(1),
    PROFILE_CARD_MUTUAL(2);

    val viewType: Int get() = value

    fun createHolder(
        parent: ViewGroup,
        profileCardActionsListener: ProfileCardActionsListener,
        settingsIconClickListener: ItemActionListener,
        showSettingsIcon: Boolean
    ): LikesYouBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (this) {
            PROFILE_CARD -> LikesYouCardViewHolder(
                inflater.inflate(R.layout.item_likes_you_card, parent, false), profileCardActionsListener)
            PROFILE_CARD_MUTUAL -> LikesYouProfileCardViewHolder(
                inflater.inflate(R.layout.item_likes_you_mutual_card, parent, false),
                LikesYouColorRotation.nextColorInfo(), profileCardActionsListener)
        }
    }

    companion object {
        fun fromViewType(viewType: Int): ProfileCardSource? = values().firstOrNull { it.viewType == viewType }
    }
}
