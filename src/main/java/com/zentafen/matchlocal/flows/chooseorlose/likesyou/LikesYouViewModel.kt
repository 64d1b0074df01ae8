package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zentafen.android.networklib.api.ChooseOrLoseApi
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Likes You cards: the likes kept in the database, paged; refresh asks the server for the
 * likes received and puts them in place of the kept ones (a mutual like as a mutual card).
 */
class LikesYouViewModel(
    private val likesDao: LikesDao,
    private val chooseOrLoseApi: ChooseOrLoseApi
) : ViewModel() {

    val likes: LiveData<PagedList<LikesReceivedItem>> = LivePagedListBuilder(likesDao.getLikesPaged(), PAGE_SIZE).build()

    fun refresh() {
        chooseOrLoseApi.getLikesReceived().enqueue(object : Callback<List<LikesReceivedItem>> {
            override fun onResponse(call: Call<List<LikesReceivedItem>>, response: Response<List<LikesReceivedItem>>) {
                val received = response.body() ?: return
                BackgroundRunner.run {
                    received.forEach {
                        it.viewType = if (it.isMutual) ProfileCardSource.PROFILE_CARD_MUTUAL.value
                        else ProfileCardSource.PROFILE_CARD.value
                    }
                    likesDao.replaceAll(received)
                }
            }

            override fun onFailure(call: Call<List<LikesReceivedItem>>, t: Throwable) {
                // the kept likes stay on screen
            }
        })
    }

    class LikesYouViewModelFactory(
        private val likesDao: LikesDao,
        private val chooseOrLoseApi: ChooseOrLoseApi
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LikesYouViewModel(likesDao, chooseOrLoseApi) as T
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
