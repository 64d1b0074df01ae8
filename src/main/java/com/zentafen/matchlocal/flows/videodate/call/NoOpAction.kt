/*
 * A function object that does nothing when invoked and returns Unit.
 */
package com.zentafen.matchlocal.flows.videodate.call

internal object NoOpAction : () -> Unit {
    override fun invoke() = noOp()

    private fun noOp() = Unit
}
