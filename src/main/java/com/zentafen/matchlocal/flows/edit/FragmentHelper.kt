package com.zentafen.matchlocal.flows.edit

/**
 * A pager page the host tells when the member leaves the screen.
 */
interface FragmentHelper {
    fun reset()
}
