package com.zentafen.matchlocal.flows.edit.photos

import androidx.lifecycle.MutableLiveData

/** A value handed to the screen once per post (a result to show, a banner to switch to). */
class LiveEvent<T> : MutableLiveData<T>() {
    fun post(value: T?) {
        postValue(value)
    }
}
