package com.zentafen.matchlocal.flows.edit.photos

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A value handed to the screen once per post (a result to show, a banner to switch to): a screen
 * that is recreated or observes again does not get a value that was already handed on.
 */
class LiveEvent<T> : MutableLiveData<T>() {
    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            if (pending) {
                pending = false
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        pending = true
        super.setValue(value)
    }

    fun post(value: T?) {
        postValue(value)
    }
}
