/*
 * A LinearLayout that shows the floating search subwall nudge. Each of the three standard view
 * constructors passes the same nudge layout to ViewUtils.inflate with this view as parent, so the
 * view gets the same content whether it is built in code or from XML.
 */
package com.zentafen.matchlocal.flows.newdiscover.search

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.helpers.ViewUtils

class SearchSubwallFloatingNudgeLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        ViewUtils.inflate(this, R.layout.floating_search_subwall_nudge, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ViewUtils.inflate(this, R.layout.floating_search_subwall_nudge, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ViewUtils.inflate(this, R.layout.floating_search_subwall_nudge, true)
    }
}
