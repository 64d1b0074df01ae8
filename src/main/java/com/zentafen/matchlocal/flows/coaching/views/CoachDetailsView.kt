/*
 * A card that inflates the coach details layout and fills it in one call: setDetails gives the
 * photo URL to the nested ImageBadgeView and writes the name and biography into text views.
 */
package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.LayoutHelper
import android.widget.TextView

class CoachDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    init {
        LayoutHelper.inflate(this, R.layout.view_coach_details, true)
    }

    /**
     * Views are looked up on each call, so a later call overwrites the earlier values.
     */
    fun setDetails(photoUrl: String, nameText: String, biographyText: String) {
        requireViewById<ImageBadgeView>(R.id.coachImageBadgeView).loadPhoto(photoUrl)
        requireViewById<TextView>(R.id.nameTextView).text = nameText
        requireViewById<TextView>(R.id.biographyTextView).text = biographyText
    }
}
