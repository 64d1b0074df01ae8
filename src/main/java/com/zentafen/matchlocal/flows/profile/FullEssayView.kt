package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile

/**
 * The member's essay in their own words, headed "About me" on the own profile and with the
 * member's handle on another's.
 */
class FullEssayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_full_essay, this, true)
    }

    fun bind(profile: Profile, profileType: BaseProfileView.Type, content: String) {
        requireViewById<TextView>(R.id.full_essay_title).text =
            if (profileType === BaseProfileView.Type.MY_PROFILE) context.getString(R.string.full_essay_title_me)
            else context.getString(R.string.full_essay_title, profile.userSummary?.handle ?: profile.handle)
        requireViewById<TextView>(R.id.full_essay_text).text = content
    }
}
