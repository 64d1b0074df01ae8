/*
 * A card that inflates the add-sessions layout into itself and forwards button taps to the
 * listener set most recently.
 */
package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.LayoutHelper

class AddCoachingSessionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var clickListener: View.OnClickListener? = null

    fun setButtonClickListener(onButtonClickListener: View.OnClickListener) {
        clickListener = onButtonClickListener
    }

    init {
        LayoutHelper.inflate(this, R.layout.view_add_coaching_sessions, true)

        // clickListener is read at tap time, so a listener set after init still works. With none
        // set, taps do nothing.
        requireViewById<View>(R.id.addSessionsButton).setOnClickListener { clickListener?.onClick(it) }
    }
}
