/*
 * Inflates a coaching upgrade layout into this LinearLayout and sends clicks on its button to the
 * callback set through setData. Until setData has been called, the callback is null and clicks do
 * nothing.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R

class VersionUpdateView(context: Context) : LinearLayout(context) {
    private lateinit var messageView: TextView
    private lateinit var coachingUpgradeButton: TextView

    private var callback: CoachingUpgradeViewCallback? = null

    init {
        setupLayout(context)
    }

    private fun setupLayout(context: Context) {
        // With this view passed as parent, the inflated views are attached under it and root is
        // this view itself; requireViewById throws if either id is missing from the layout.
        val root = View.inflate(context, R.layout.coaching_upgrade_view, this)

        messageView = root.requireViewById(R.id.coaching_upgrade_text)
        coachingUpgradeButton = root.requireViewById(R.id.coaching_upgrade_button)

        coachingUpgradeButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                callback?.trackForeground()
            }
        })
    }

    public fun setData(callback: CoachingUpgradeViewCallback) {
        this.callback = callback
    }

    public interface CoachingUpgradeViewCallback {
        public fun trackForeground()
    }

    companion object {
        private val TAG = VersionUpdateView::class.java.simpleName
    }
}
