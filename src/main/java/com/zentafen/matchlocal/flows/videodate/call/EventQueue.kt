package com.zentafen.matchlocal.flows.videodate.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Events handed out once, in order, to the observer (whatever piled up while it was away). */
class EventQueue<T> {
    private val pending = MutableLiveData<List<T>>(emptyList())

    fun post(event: T) {
        pending.value = pending.value.orEmpty() + event
    }

    fun observeEvents(owner: LifecycleOwner, observer: Observer<List<T>>) {
        pending.observe(owner) { events ->
            if (events.isNotEmpty()) {
                pending.value = emptyList()
                observer.onChanged(events)
            }
        }
    }
}
