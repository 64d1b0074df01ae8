package com.zentafen.matchlocal.flows.matchvideo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/** The Match video hub's videos from the server, grouped by category in the server's order. */
class MatchVideoViewModel @Inject constructor() : ViewModel() {

    private val categories = MutableLiveData<List<ArrayList<MatchVideoItem>>>()

    val videoCategories: LiveData<List<ArrayList<MatchVideoItem>>> get() = categories

    fun load() {
        ApiClient.getInstance().matchVideoApi.getVideos().enqueue(object : Callback<List<MatchVideoItem>> {
            override fun onResponse(call: Call<List<MatchVideoItem>>, response: Response<List<MatchVideoItem>>) {
                val videos = response.body() ?: return
                val grouped = LinkedHashMap<String?, ArrayList<MatchVideoItem>>()
                videos.forEach { grouped.getOrPut(it.title) { ArrayList() }.add(it) }
                categories.postValue(grouped.values.toList())
            }

            override fun onFailure(call: Call<List<MatchVideoItem>>, t: Throwable) {
            }
        })
    }
}
