/*
 * Displays a paged feed of search profiles in a RecyclerView and sends each row's taps to a
 * host-supplied SearchFeedActions. Each SearchFeedItem gets one inflated search_feed_item row.
 * PagedListAdapter handles paging and diffing: rows are matched by userId and rebound when their
 * content differs. Click listeners are attached once per view holder and look up the current item
 * by adapter position at tap time, so a recycled holder acts on the row it now shows. A like is
 * ignored during onboarding, and while the user's own profile visibility is 0 a dialog asks them
 * to unhide first and then retries the like.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils
import com.zentafen.matchlocal.flows.presence.toOnlineStatus
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView
import com.zentafen.matchlocal.store.MatchStore
import org.greenrobot.eventbus.EventBus

/**
 * context is nullable. Without it, showUnhideDialog returns early, so a like by a hidden user then
 * does nothing.
 */
class SearchFeedAdapter(
    val context: Context?,
    val actions: SearchFeedActions
) : PagedListAdapter<SearchFeedItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * There is only one view type, so viewType is ignored and every row is a SearchFeedViewHolder.
     * attachToRoot is false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFeedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val searchView = layoutInflater.inflate(
            R.layout.search_feed_item,
            parent,
            false
        )
        return SearchFeedViewHolder(
            searchView
        )
    }

    /**
     * The cast holds because onCreateViewHolder only creates SearchFeedViewHolder. getItem can
     * return null for a placeholder that is not loaded yet, and bind skips it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchFeedViewHolder).bind(getItem(position))
    }

    inner class SearchFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept per holder so that a second tap while the dialog is showing does not stack another
         * dialog.
         */
        private var unhideDialog: AlertDialog? = null

        init {
            // Listeners are set once here, not in bind. adapterPosition is NO_POSITION while the
            // holder is not tied to a row, and the item may still be a null placeholder, so both
            // are checked before calling the host.
            itemView.requireViewById<AppCompatImageView>(ViewIds.picture).setOnClickListener(View.OnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    if (item != null) actions.onPhotoClicked(item)
                }
            })
            // Like taps go through onPhotoLikeClicked for the onboarding and visibility checks
            // instead of calling actions directly.
            itemView.requireViewById<AppCompatImageView>(ViewIds.photo_like).setOnClickListener(View.OnClickListener {
                onPhotoLikeClicked(it)
            })
            itemView.requireViewById<AppCompatImageView>(ViewIds.message).setOnClickListener(View.OnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    if (item != null) actions.onMessageClicked(item)
                }
            })
            itemView.requireViewById<AppCompatImageView>(ViewIds.moreOptions).setOnClickListener(View.OnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    if (item != null) actions.onMoreOptionsClicked(item)
                }
            })
        }

        fun bind(item: SearchFeedItem?) {
            if (item == null) return
            // This runs on every bind, so a row scrolled back into view is tracked again.
// [out: AnalyticsTracker.trackProfileView]             AnalyticsTracker.instance.trackProfileView(item.userId, item.isTopSpot)
            itemView.requireViewById<TextView>(ViewIds.userName).text = item.handle
            // With age 29 and location X, the line reads "29 • X".
            itemView.requireViewById<TextView>(ViewIds.locationSummary).text =
                String.format(
                    "%d • %s", item.age,
                    item.location
                )
            val likeButton = itemView.requireViewById<AppCompatImageView>(ViewIds.photo_like)
            // Set on every bind because holders are reused; otherwise a filled heart from an
            // earlier row would stay on an unliked profile.
            likeButton.setImageResource(if (item.liked) R.drawable.ic_like_f else R.drawable.ic_like)
            itemView.requireViewById<OnlineStatusImageView>(ViewIds.search_online_status_image_view)
                .setOnlineStatus(item.toOnlineStatus())
            val pictureView = itemView.requireViewById<AppCompatImageView>(ViewIds.picture)
            // The third argument is 8 dp converted to pixels for the current screen density.
            ImageLoader.loadImage(item.primaryPhotoUri, pictureView, DimensionUtils.dpToPx(8))
        }

        /**
         * view is passed along only so the dialog's Unhide handler can call this method again.
         */
        private fun onPhotoLikeClicked(view: View) {


            if (OnboardingUtils.isOnboardingActive(context)) {
                return
            }

            // A hidden profile (visibility 0) has to be unhidden before liking.
            if(MatchStore.getProfileVisibility() == 0) {
                // After the user picks Unhide, the dialog handler sets visibility to 1 and calls
                // this method again, which then gets past this check.
                showUnhideDialog(view)
                return
            }

            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                // The filled heart is shown at once, before the host handles the like. The next
                // bind sets it again from item.liked.
                itemView.requireViewById<AppCompatImageView>(ViewIds.photo_like).setImageResource(R.drawable.ic_like_f)
                if (item != null) actions.onLikeClicked(item)
            }
        }


        private fun showUnhideDialog(view: View) {
            // Don't show multiple dialogs.
            if (context == null || (unhideDialog != null && unhideDialog!!.isShowing)) {
                return
            }
            // Build Dialog box
            val builder = AlertDialog.Builder(context!!, R.style.UnhideProfileAlert)
            builder.setTitle("")
            builder.setMessage(context.getString(R.string.unhide_your_profile_message))

            // Build click handler for dialog box
            val clickListener = DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_NOTNOW_TAPPED")
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_UNHIDENOW_TAPPED")
                    // The visibility request goes out on the event bus and the local store is set
                    // to 1 at once, so the retried like on the next line does not open this dialog
                    // again.
                    EventBus.getDefault().post(ProfileVisibilityRequestEvent(MatchStore.getCurrentUser().userId, false, 1))
                    MatchStore.setProfileVisibility(1)
                    onPhotoLikeClicked(view)
                }
            }

            // Set positive/negative button listeners
            builder.setPositiveButton(context.getString(R.string.unhide), clickListener)
            builder.setNegativeButton(context.getString(R.string.not_now), clickListener)

            // Cancelling closes the dialog with no tracking and no like.
            builder.setOnCancelListener { }

            unhideDialog = builder.create()
            unhideDialog?.show()
            // Logged only after show(), so the early returns above never count a view.
            AnalyticsTracker2.trackInformation("_UNHIDE_PROFILE_POPUP_VIEWED")
        }
    }


    /**
     * Each callback receives the item at the tapped row. onLikeClicked fires only after the
     * onboarding and visibility checks pass.
     */
    interface SearchFeedActions {
        fun onPhotoClicked(item: SearchFeedItem)
        fun onLikeClicked(item: SearchFeedItem)
        fun onMessageClicked(item: SearchFeedItem)
        fun onMoreOptionsClicked(item: SearchFeedItem)
    }

    companion object {
        /**
         * areItemsTheSame keys rows by userId, so a profile keeps its row identity across pages.
         * areContentsTheSame uses SearchFeedItem equality, so a changed field such as liked causes
         * a rebind.
         */
        private val diffCallback: DiffUtil.ItemCallback<SearchFeedItem> = object : DiffUtil.ItemCallback<SearchFeedItem>() {
            override fun areContentsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean {
                return oldItem.userId == newItem.userId
            }
        }
    }
}
