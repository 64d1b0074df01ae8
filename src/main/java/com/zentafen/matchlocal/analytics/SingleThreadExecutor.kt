package com.zentafen.matchlocal.analytics

import java.util.concurrent.Executor

/**
 * Runs paging requests on the executor given, at most one of each [Type] at a time: a request of a
 * type still running is dropped. A task ends its run through its callback.
 */
class SingleThreadExecutor(private val executor: Executor) {

    enum class Type { INITIAL, AFTER }

    interface Task {
        fun execute(callback: Callback)

        interface Callback {
            fun onComplete()

            fun onError(throwable: Throwable)
        }
    }

    private val running = HashSet<Type>()

    /** Returns whether the task was started (false while one of its type still runs). */
    fun execute(type: Type, task: Task): Boolean {
        synchronized(running) {
            if (!running.add(type)) return false
        }
        val done = object : Task.Callback {
            override fun onComplete() = finish()

            override fun onError(throwable: Throwable) = finish()

            private fun finish() {
                synchronized(running) { running.remove(type) }
            }
        }
        executor.execute {
            try {
                task.execute(done)
            } catch (e: RuntimeException) {
                done.onError(e)
            }
        }
        return true
    }
}
