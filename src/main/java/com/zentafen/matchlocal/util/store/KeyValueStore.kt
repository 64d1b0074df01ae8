package com.zentafen.matchlocal.util.store

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentafen.matchlocal.appbase.MatchApplication

/**
 * Small string values kept across launches, one per [StoreKey], which screens can also observe.
 */
object KeyValueStore {

    private val observed = HashMap<StoreKey, MutableLiveData<String>>()

    private fun prefs(): SharedPreferences =
        MatchApplication.getContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE)

    fun contains(key: StoreKey): Boolean = prefs().contains(key.name)

    fun put(key: StoreKey, value: String) {
        prefs().edit().putString(key.name, value).apply()
        observed[key]?.postValue(value)
    }

    fun observe(key: StoreKey): LiveData<String> =
        observed.getOrPut(key) { MutableLiveData<String>().also { data -> prefs().getString(key.name, null)?.let { data.value = it } } }

    /** A stored "True" (any case) reads as set. */
    fun parseFlag(value: String?): Boolean = value.toBoolean()
}
