package com.zentafen.matchlocal.util

import androidx.lifecycle.LifecycleOwner
import com.zentafen.matchlocal.extensions.collectFlow
import kotlinx.coroutines.flow.Flow

/** Hands each event of [events] to [handler] on the main thread while the owner is started. */
fun <T> LifecycleOwner.observeEvents(events: Flow<T>, handler: (T) -> Unit) = collectFlow(events, handler)
