package com.zentafen.matchlocal.toggles

/**
 * One on/off row of a settings list: the setting's type, its label and whether it is on.
 */
data class ToggleItem(val type: Int, val label: String, val isEnabled: Boolean)
