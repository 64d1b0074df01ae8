package com.zentafen.matchlocal.helpers

/** Runs a screen's handling of an error it caught (a failed page load: the stack trace is printed). */
object ErrorHandler {
    fun handle(handling: () -> Unit) = handling()
}
