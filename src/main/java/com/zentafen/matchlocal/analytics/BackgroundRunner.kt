package com.zentafen.matchlocal.analytics

import java.util.concurrent.Executors

/**
 * Runs database work off the main thread, one job after another in the order given.
 */
object BackgroundRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun run(work: () -> Unit) {
        executor.execute(work)
    }
}
