/*
 * Declares one no-argument refresh callback for search code to implement.
 */
package com.zentafen.matchlocal.flows.newdiscover.search

interface SearchCallback {
    fun onRefresh()
}
