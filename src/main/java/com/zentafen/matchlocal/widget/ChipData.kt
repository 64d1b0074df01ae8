package com.zentafen.matchlocal.widget

/**
 * One chip of a ChipLayout: its id, the text it shows, and whether it starts selected.
 */
data class ChipData(val id: Int, val label: String, val isSelected: Boolean)
