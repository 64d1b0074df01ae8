package com.zentafen.matchlocal.flows.newdiscover.recommended.data

import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.onepush.OnePushSearchResults
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The members recommended to the member: the one-push search (all members, the search's own
 * order), which leaves out those the member already liked or passed on. The listener gets the
 * profiles in order, or null with the failure.
 */
class RecommendedDataSource {

    fun fetchProfiles(listener: (List<RecommendedProfile>?, Throwable?) -> Unit) {
        ApiClient.getInstance().onePushSearchApi.getOnePushSearchResults(ORDER_BY_DEFAULT, ALL_MEMBERS, PAGE_SIZE)
            .enqueue(object : Callback<OnePushSearchResults> {
                override fun onResponse(call: Call<OnePushSearchResults>, response: Response<OnePushSearchResults>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        listener(body.profiles.orEmpty().mapIndexed { position, profile ->
                            RecommendedProfile(profile.userId, "", position, null, profile.handle, isOnline = profile.isOnline)
                        }, null)
                    } else {
                        listener(null, retrofit2.HttpException(response))
                    }
                }

                override fun onFailure(call: Call<OnePushSearchResults>, t: Throwable) {
                    listener(null, t)
                }
            })
    }

    companion object {
        private const val ORDER_BY_DEFAULT = 1
        private const val ALL_MEMBERS = 0
        private const val PAGE_SIZE = 10
    }
}
