/*
 * Turns lifecycle start and stop callbacks into Foreground and Background values in a conflated
 * channel, whose flow gives each collector the latest state, then later changes.
 */
package com.zentafen.matchlocal.appbase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

class AppLifecycleStateObserverImpl : AppStateObserver, CoroutineScope {
    private val job = Job()
    override val coroutineContext: CoroutineContext get() = job
    /**
     * Conflated, so send never suspends and only the newest state is kept for late subscribers.
     */
    private val stateEvents = ConflatedBroadcastChannel<AppState>()

    override fun observeStates(): Flow<AppState> = stateEvents.asFlow()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        // The context holds only the job, so the send runs on the default dispatcher.
        CoroutineScope(coroutineContext).launch {
            stateEvents.send(AppState.Foreground)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        CoroutineScope(coroutineContext).launch {
            stateEvents.send(AppState.Background)
        }
    }
}
