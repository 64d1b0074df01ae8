/*
 * Shows the users from a list of top-spot impression items as RecyclerView rows and opens a user's
 * profile when a row is tapped. onCreateViewHolder inflates one row layout per holder.
 * onBindViewHolder fills that holder from the item at its position: name, an age-and-location
 * line, a super-like badge, an online-status indicator and a loaded image. The holder reads the
 * same list field as the adapter, so a list passed to setItems is what later binds, counts and
 * clicks see.
 */
package com.zentafen.matchlocal.flows.boost

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.TopSpotImpressionItem
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusFactory
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.ImageLoader

/**
 * mContext is used both to format the age-and-location string while binding and as the context
 * that starts the profile screen.
 */
class BoostResultsAdapter(private val mContext: Context, private var mTopSpotImpressionsItemList: List<TopSpotImpressionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.boost_results_item, viewGroup, false)
        return BoostResultsHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder creates only BoostResultsHolder instances.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val boostResultsHolder = viewHolder as BoostResultsHolder
        val item = mTopSpotImpressionsItemList[i]

        boostResultsHolder.mBoostItemUserNameTextView.text = item.username

        boostResultsHolder.mBoostItemAgeAndLocationTextView.text = mContext.getString(R.string.label_short_about_brief2, item.age, item.location)

        // Both branches set visibility because holders are recycled. Without the else branch, a
        // badge shown for one item would stay visible on a row reused for an item without a super
        // like.
        if (item.superLike) {
            boostResultsHolder.superLikeBadgeImageView.visibility = View.VISIBLE
        } else {
            boostResultsHolder.superLikeBadgeImageView.visibility = View.GONE
        }

        // The same factory is called again in openProfile, so the row indicator and the profile
        // screen get their status from the same rule applied to the same item.
        val onlineStatus = OnlineStatusFactory.create(item)
        boostResultsHolder.mStatusIndicator.setOnlineStatus(onlineStatus)

        ImageLoader.loadImage(item.imageUrl, boostResultsHolder.mBoostItemImageView)
    }

    override fun getItemCount(): Int {
        return mTopSpotImpressionsItemList.size
    }

    fun setItems(topSpotImpressionsItemList: List<TopSpotImpressionItem>) {
        mTopSpotImpressionsItemList = topSpotImpressionsItemList
    }

    /**
     * Declared inner so it can read the adapter's current list and context when a row is tapped.
     */
    inner class BoostResultsHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        @BindView(R.id.boost_item_username_text_view)
        lateinit var mBoostItemUserNameTextView: TextView
        @BindView(R.id.boost_item_image_view)
        lateinit var mBoostItemImageView: ImageView
        @BindView(R.id.boost_item_age_and_location_text_view)
        lateinit var mBoostItemAgeAndLocationTextView: TextView
        @BindView(R.id.boost_item_status_image_view)
        lateinit var mStatusIndicator: OnlineStatusImageView
        @BindView(R.id.boostSuperLikeBadgeImageView)
        lateinit var superLikeBadgeImageView: AppCompatImageView

        /**
         * Binding runs first so the lateinit views are assigned before onBindViewHolder touches
         * them. The whole row view is the click target.
         */
        init {
            ButterKnife.bind(this, v)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            openProfile()
        }

        private fun openProfile() {
            val adapterPosition = adapterPosition
            // adapterPosition is -1 when the holder has no current position, and the upper check
            // covers a list swapped for a shorter one. In either case the tap does nothing.
            if (adapterPosition >= 0 && adapterPosition < mTopSpotImpressionsItemList.size) {
                val topSpotImpressionItem = mTopSpotImpressionsItemList[adapterPosition]
                AnalyticsTracker2.trackEventWithId("_BOOST_RESULTS_PROFILEVIEWED", topSpotImpressionItem.id)
                // When the item has no age, 0 is passed in its place. The same online-status
                // factory used for the row indicator supplies the status.
                ProfileG4Activity.start(mContext,
                                topSpotImpressionItem.id,
                                false,
                                false,
                                topSpotImpressionItem.username,
                                topSpotImpressionItem.age ?: 0,
                                topSpotImpressionItem.location,
                                OnlineStatusFactory.create(topSpotImpressionItem),
                                topSpotImpressionItem.source,
                                topSpotImpressionItem.imageUrl)
            }
        }
    }
}
