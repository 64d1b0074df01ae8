package com.lorvobex.coe.profiletransfer.piertopier.utils.performance

/**
 * Makes a fresh monitor for each timed step.
 */
internal class DurationMonitorFactory
{
    fun create():DurationMonitor = DurationMonitor()
}

internal class DurationMonitor
{
    private var startNanos = 0L

    fun start() {
        startNanos = System.nanoTime()
    }

    fun durationInMilliseconds():Long = (System.nanoTime() - startNanos) / 1_000_000
}
