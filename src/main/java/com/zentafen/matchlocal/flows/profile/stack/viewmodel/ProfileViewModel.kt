/*
 * Loads one member's profile for a stacked page and sends that page's search and block actions,
 * all keyed by the userId given at construction. Each action posts SUCCESS or FAILURE to its own
 * LiveData, so an observer of one never sees another's result; the load posts to profileLiveData
 * and actionResult. The factory builds it, since the model takes the application, user id and
 * tracking id as arguments.
 */
package com.zentafen.matchlocal.flows.profile.stack.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.profile.model.remote.ProfileDataSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One member's profile on a stacked profile page: loaded from the server, and the page's remove
 * from / restore to search and block / unblock sent to it, each with its own result.
 */
class ProfileViewModel(application: Application, private val userId: String, val trackingId: String) :
        AndroidViewModel(application) {

    val profileLiveData = MutableLiveData<Profile>()
    /** The result of the latest profile load. */
    val actionResult = MutableLiveData<ActionResult>()
    private val removeFromSearchResult = MutableLiveData<ActionResult>()
    private val restoreResult = MutableLiveData<ActionResult>()
    private val blockResult = MutableLiveData<ActionResult>()
    private val unblockResult = MutableLiveData<ActionResult>()

    /**
     * Each load uses a fresh data source; a failed load keeps the last profile and posts only
     * FAILURE, and retry reloads the same way.
     */
    fun loadProfile() {
        ProfileDataSource().fetchProfile(userId) { profile, _ ->
            if (profile != null) {
                profileLiveData.postValue(profile)
                actionResult.postValue(ActionResult.SUCCESS)
            } else {
                actionResult.postValue(ActionResult.FAILURE)
            }
        }
    }

    fun retry() = loadProfile()

    fun getRemoveFromSearchResult(): LiveData<ActionResult> = removeFromSearchResult
    fun getRestoreResult(): LiveData<ActionResult> = restoreResult
    fun getBlockResult(): LiveData<ActionResult> = blockResult
    fun getUnblockResult(): LiveData<ActionResult> = unblockResult

    fun removeFromSearch() = send(ApiClient.getInstance().searchApi.removeFromSearch(userId), removeFromSearchResult)
    fun restoreToSearch() = send(ApiClient.getInstance().searchApi.restoreToSearch(userId), restoreResult)
    fun block() = send(ApiClient.getInstance().profileApi.blockContact(userId, ""), blockResult)
    fun unblock() = send(ApiClient.getInstance().profileApi.unblockContact(userId), unblockResult)
    /**
     * Decides from the last loaded profile: before any load the value is null, which counts as not
     * blocked, so the first toggle blocks.
     */
    fun toggleBlock() = if (profileLiveData.value?.isBlocked == true) unblock() else block()

    /**
     * Only the HTTP status decides the result and the body is ignored, so a 500 posts FAILURE just
     * as a dropped connection does.
     */
    private fun <T> send(call: Call<T>, result: MutableLiveData<ActionResult>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                result.postValue(if (response.isSuccessful) ActionResult.SUCCESS else ActionResult.FAILURE)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                result.postValue(ActionResult.FAILURE)
            }
        })
    }

    /**
     * Returns a new model for whatever class is asked for; the unchecked cast holds only when the
     * caller asks for this ProfileViewModel.
     */
    class ProfileViewModelFactory(private val application: Application, private val userId: String,
                                  private val trackingId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProfileViewModel(application, userId, trackingId) as T
    }
}
