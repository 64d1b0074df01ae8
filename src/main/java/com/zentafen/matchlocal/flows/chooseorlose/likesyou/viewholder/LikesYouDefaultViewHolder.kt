/*
 * A row with no extra binding; it keeps only the base availability tracking.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View

class LikesYouDefaultViewHolder(itemView: View) : LikesYouBaseViewHolder(itemView)
