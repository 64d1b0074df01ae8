package com.zentafen.matchlocal.flows.newdiscover

/**
 * A discover page shown as a tab: the string id of its tab's title.
 */
interface ProfileActionListener {
    fun getTabTitle(): Int
}
