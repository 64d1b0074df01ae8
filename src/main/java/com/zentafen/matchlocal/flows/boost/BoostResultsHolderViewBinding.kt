/*
 * Fills the five view properties of a BoostResultsHolder by looking up each id in the row view and
 * casting the result to the expected type. Every lookup is required, so a layout that lacks one of
 * these ids, or holds a view of another type there, fails at construction with a message naming
 * the field. The lateinit properties are therefore never left unset.
 */
package com.zentafen.matchlocal.flows.boost

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView

class `BoostResultsAdapter$BoostResultsHolder_ViewBinding`(private var target: BoostResultsAdapter.BoostResultsHolder, view: View) : Unbinder {

    init {
        // Each lookup is independent of the others, so the order of these assignments has no
        // effect.
        target.mBoostItemUserNameTextView = Utils.findRequiredViewAsType(view, R.id.boost_item_username_text_view, "field 'mBoostItemUserNameTextView'", TextView::class.java)
        target.mBoostItemAgeAndLocationTextView = Utils.findRequiredViewAsType(view, R.id.boost_item_age_and_location_text_view, "field 'mBoostItemAgeAndLocationTextView'", TextView::class.java)
        target.mBoostItemImageView = Utils.findRequiredViewAsType(view, R.id.boost_item_image_view, "field 'mBoostItemImageView'", ImageView::class.java)
        target.mStatusIndicator = Utils.findRequiredViewAsType(view, R.id.boost_item_status_image_view, "field 'mStatusIndicator'", OnlineStatusImageView::class.java)
        target.superLikeBadgeImageView = Utils.findRequiredViewAsType(view, R.id.boostSuperLikeBadgeImageView, "field 'superLikeBadgeImageView'", AppCompatImageView::class.java)
    }

    // The bound views are lateinit properties and cannot be reset to null.
    override fun unbind() {
    }

}
