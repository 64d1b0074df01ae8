/*
 * Shows the review's pages, each with one button whose taps go back through Listener. submitList
 * replaces the whole list and redraws every page.
 */
package com.zentafen.matchlocal.flows.profilereview.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.profilereview.model.CtaType
import com.zentafen.matchlocal.flows.profilereview.model.ProfileReviewPage
import com.zentafen.matchlocal.flows.profilereview.model.ProfileTip

/** The review's pages (written from ProfileReviewActivity): a tip, a call to action or the retry page. */
class ProfileReviewAdapter(private val listener: Listener) : RecyclerView.Adapter<ProfileReviewAdapter.PageHolder>() {

    interface Listener {
        fun onTipSelected(tip: ProfileTip)
        fun onCtaSelected(ctaType: CtaType)
        fun onRetryRequested()
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    private var pages: List<ProfileReviewPage> = emptyList()

    fun submitList(pages: List<ProfileReviewPage>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    override fun getItemCount() = pages.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates the view type
     * directly; a new page kind needs a layout here and a branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = when (pages[position]) {
        is ProfileReviewPage.Tip -> R.layout.item_profile_review_tip
        is ProfileReviewPage.Cta -> R.layout.item_profile_review_cta
        ProfileReviewPage.Error -> R.layout.item_profile_review_error
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val view = holder.itemView
        // Every page layout must contain this button; tip and call-to-action layouts also need a
        // title, and tip layouts a text view. A missing view throws at the !!.
        val button = view.findViewById<View>(R.id.profileReviewPageButton)!!
        when (val page = pages[position]) {
            is ProfileReviewPage.Tip -> {
                view.findViewById<TextView>(R.id.profileReviewPageTitle)!!.text = page.tip.title
                view.findViewById<TextView>(R.id.profileReviewPageText)!!.text = page.tip.text
                // Listeners are set anew on each bind, so a recycled holder never fires for the
                // page it showed before.
                button.setOnClickListener { listener.onTipSelected(page.tip) }
            }
            is ProfileReviewPage.Cta -> {
                view.findViewById<TextView>(R.id.profileReviewPageTitle)!!.setText(
                    if (page.ctaType == CtaType.MATCH_VIDEO) R.string.profile_review_cta_match_video else R.string.profile_review_cta_url)
                button.setOnClickListener { listener.onCtaSelected(page.ctaType) }
            }
            // The error page sets no text; its button only asks for a retry.
            ProfileReviewPage.Error -> button.setOnClickListener { listener.onRetryRequested() }
        }
    }
}
