/*
 * Lets the welcome page ask its host to move on to the tutorial.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

interface WelcomeListener {
    fun onWhatsNewTapped()
}
