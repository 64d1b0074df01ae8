/*
 * Binds a fixed list of coaches to rows inflated from the given layout, showing each coach's
 * photo, handle and bio. The layout must contain the three view IDs that MatchCoachViewHolder
 * looks up, or creating the holder fails. notifyDataSetChanged is never called here, so the list
 * is expected to stay as given.
 */
package com.zentafen.matchlocal.flows.coaching.bio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsMatchCoach
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.extensions.inflate

class MatchCoachAdapter(
    private val matchCoachList: ArrayList<MatchCoachConversationsMatchCoach>,
    private val layoutId: Int
) : RecyclerView.Adapter<MatchCoachAdapter.MatchCoachViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchCoachViewHolder {
        return MatchCoachViewHolder(parent.inflate(layoutId))
    }

    override fun getItemCount(): Int = matchCoachList.size

    override fun onBindViewHolder(holder: MatchCoachViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, which is the list size.
        val coach = matchCoachList[position]
        ImageLoader.loadImage(coach.primaryPhotoUri, holder.avatarView)
        holder.nameView.text = coach.handle
        holder.summaryView.text = coach.bio
    }

    class MatchCoachViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder, so binding a recycled row does not search the
         * view tree again.
         */
        val avatarView: ImageView = itemView.findViewById(R.id.middleAvatarImageView)!!
        val nameView: TextView = itemView.findViewById(R.id.middleNameTextView)!!
        val summaryView: TextView = itemView.findViewById(R.id.summaryTextView)!!
    }
}
