package com.zentafen.matchlocal.flows.newdiscover.model

/**
 * How a profile page's request to the server ended.
 */
enum class ActionResult {
    SUCCESS, FAILURE, LOADING
}
