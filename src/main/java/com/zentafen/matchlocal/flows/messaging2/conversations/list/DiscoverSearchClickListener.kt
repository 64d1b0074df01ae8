/*
 * Handles the empty-state call-to-action by posting a DISCOVER_SEARCH navigation event on
 * EventBus's default bus, using one shared object instance.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list

import android.view.View
import com.zentafen.matchlocal.flows.landing.NavigationEvent
import com.zentafen.matchlocal.widget.ZeroStateLayout
import org.greenrobot.eventbus.EventBus

internal object DiscoverSearchClickListener : ZeroStateLayout.CtaClickListener {

	override fun onCtaClicked(view: View) {
		EventBus.getDefault().post(NavigationEvent("DISCOVER_SEARCH"))
	}
}
