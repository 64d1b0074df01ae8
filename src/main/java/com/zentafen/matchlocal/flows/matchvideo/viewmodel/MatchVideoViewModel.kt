package com.zentafen.matchlocal.flows.matchvideo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.matchvideo.MatchVideoFeedback
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The Match video hub's videos from the server, grouped by category in the server's order; the video
 * chosen by its id (setPosition) as the server now gives it; the survey answers sent after a video.
 */
class MatchVideoViewModel @Inject constructor() : ViewModel() {

    private val categories = MutableLiveData<List<ArrayList<MatchVideoItem>>>()

    val videoCategories: LiveData<List<ArrayList<MatchVideoItem>>> get() = categories

    private val chosen = MutableLiveData<MatchVideoItem?>()
    private var chosenVideoId: Int? = null

    val videoItem: LiveData<MatchVideoItem?> get() = chosen

    /** Chooses the video with this id: the next load gives it to videoItem. */
    fun setPosition(videoId: Int) {
        chosenVideoId = videoId
        load()
    }

    fun submit(feedback: MatchVideoFeedback) {
        ApiClient.getInstance().matchVideoApi.submitFeedback(feedback).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    fun load() {
        ApiClient.getInstance().matchVideoApi.getVideos().enqueue(object : Callback<List<MatchVideoItem>> {
            override fun onResponse(call: Call<List<MatchVideoItem>>, response: Response<List<MatchVideoItem>>) {
                val videos = response.body() ?: return
                val grouped = LinkedHashMap<String?, ArrayList<MatchVideoItem>>()
                videos.forEach { grouped.getOrPut(it.title) { ArrayList() }.add(it) }
                categories.postValue(grouped.values.toList())
                val videoId = chosenVideoId ?: return
                chosenVideoId = null
                chosen.postValue(videos.firstOrNull { it.videoId == videoId })
            }

            override fun onFailure(call: Call<List<MatchVideoItem>>, t: Throwable) {
            }
        })
    }
}
