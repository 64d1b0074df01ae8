package com.zentafen.matchlocal.flows.profile

import android.view.View

import com.zentafen.matchlocal.analytics.AnalyticsTracker2

/**
 * Reports a section of a profile view as shown, by its label; a bind reports its sections in the
 * order they are laid out, the header first.
 */
@Suppress("UNUSED_PARAMETER")
fun onSectionShown(view: View, section: String) {
    AnalyticsTracker2.trackInformation("_Profile_" + section + "_viewed")
}
