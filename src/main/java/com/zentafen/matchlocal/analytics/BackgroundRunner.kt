package com.zentafen.matchlocal.analytics

import java.util.concurrent.Executors

/**
 * Runs work off the main thread, one task after another in the order given (database reads and
 * writes of the likes screens).
 */
object BackgroundRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun run(task: () -> Unit) {
        executor.execute(task)
    }
}
