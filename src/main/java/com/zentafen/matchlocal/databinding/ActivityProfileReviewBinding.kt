/*
 * Drives the profile review screen from a ProfileReviewViewModel under a lifecycle owner: pages
 * feed the pager's adapter, loading shows or hides the progress view, and pages together with the
 * selected page set a page counter. Instances come only from setContentView.
 */
package com.zentafen.matchlocal.databinding

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.profilereview.ProfileReviewViewModel
import com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewAdapter

/**
 * Binding of activity_profile_review (written out by hand in place of the data-binding compiler's output):
 * the pager shows the view model's pages, the progress its loading, the counter the page selected.
 */
class ActivityProfileReviewBinding private constructor(val root: View) {

    private var viewModel: ProfileReviewViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    fun setViewModel(viewModel: ProfileReviewViewModel) {
        this.viewModel = viewModel
        bind()
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
        bind()
    }

    private fun bind() {
        // Returns until both the view model and the owner are present, so the two setters may be
        // called in either order.
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        val pager = root.findViewById<ViewPager2>(R.id.viewPager2)!!
        model.pages.observe(owner) { pages ->
            (pager.adapter as? ProfileReviewAdapter)?.submitList(pages)
            showCounter(model)
        }
        model.selectedPage.observe(owner) { showCounter(model) }
        model.loading.observe(owner) { loading ->
            root.findViewById<View>(R.id.profileReviewProgress)!!.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * The counter shows only for more than one page: with selectedPage 0 and 3 pages the string
     * gets 1 and 3; with 0 or 1 page, or no pages yet, the text is blank.
     */
    private fun showCounter(model: ProfileReviewViewModel) {
        val count = model.pages.value?.size ?: 0
        root.findViewById<TextView>(R.id.profileReviewPageCounter)!!.text =
            if (count > 1) root.context.getString(R.string.profile_review_page_counter, (model.selectedPage.value ?: 0) + 1, count) else ""
    }

    companion object {
        @JvmStatic
        fun setContentView(activity: Activity, layoutId: Int): ActivityProfileReviewBinding {
            activity.setContentView(layoutId)
            // The root is the activity's content frame, which holds the inflated layout, so
            // lookups search the whole content area.
            return ActivityProfileReviewBinding(activity.findViewById<View>(android.R.id.content)!!)
        }
    }
}
