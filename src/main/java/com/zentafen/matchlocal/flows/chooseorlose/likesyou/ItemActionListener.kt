package com.zentafen.matchlocal.flows.chooseorlose.likesyou

/**
 * Told when the settings icon of a Likes You header or zero state is tapped.
 */
interface ItemActionListener {
    fun onSettingsIconClicked()
}
