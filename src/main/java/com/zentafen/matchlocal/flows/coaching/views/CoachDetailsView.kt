package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.helpers.LayoutHelper
import kotlinx.android.synthetic.main.view_coach_details.view.*

class CoachDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    init {
        LayoutHelper.inflate(this, R.layout.view_coach_details, true)
    }

    fun setDetails(photoUrl: String, nameText: String, biographyText: String) {
        coachImageBadgeView.loadPhoto(photoUrl)
        nameTextView.text = nameText
        biographyTextView.text = biographyText
    }
}
