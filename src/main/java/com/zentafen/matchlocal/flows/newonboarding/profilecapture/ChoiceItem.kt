package com.zentafen.matchlocal.flows.newonboarding.profilecapture

/**
 * One entry of a search dropdown (a region, a school): the name shown, the id saved for it, and
 * whether it is the current choice. toString gives the name, so list views show it.
 */
open class ChoiceItem(val name: String, val id: Int, var isSelected: Boolean) {

    /** The name as the school search shows it. */
    val label: String get() = name

    override fun toString(): String {
        return name
    }
}
