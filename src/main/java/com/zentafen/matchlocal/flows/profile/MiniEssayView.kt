package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zentafen.android.matchmobile.R

/**
 * One answered prompt of the profile: the prompt's title over the member's answer.
 */
class MiniEssayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The id of the prompt shown. */
    var essayId: Int = 0
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_mini_essay, this, true)
    }

    fun bind(title: String, text: String, id: Int) {
        essayId = id
        requireViewById<TextView>(R.id.mini_essay_title).text = title
        requireViewById<TextView>(R.id.mini_essay_text).text = text
    }
}
