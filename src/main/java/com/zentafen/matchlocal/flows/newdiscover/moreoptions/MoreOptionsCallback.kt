package com.zentafen.matchlocal.flows.newdiscover.moreoptions

/**
 * Implemented by the fragment that opens [MoreOptionsDialogSheetFragment] (its target fragment).
 */
interface MoreOptionsCallback {
    fun onReportProfile(profileInfo: ProfileInfo)

    fun onRemoveFromSearch(profileInfo: ProfileInfo)
}
