package com.zentafen.matchlocal.flows.newdiscover.search

interface SearchToggle {
    /**
     * Reports whether the implementer is currently in its toggled state.
     */
    fun isToggled(): Boolean
}
