package com.zentafen.matchlocal.flows.edit

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Linking the member's Instagram account (written from ManageInstagramActivity): Instagram's sign-in page
 * sends the member back to the app server's redirect address with a code (or an error); the code goes to
 * the app's server, which links the account. The state says how it ended: null while under way.
 */
class EditInstagramViewModel : ViewModel() {

    data class State(val finishedSuccessfully: Boolean? = null, val pageUrl: String? = null)

    private val redirectUrl = ApiClient.getInstance().primaryBaseUrl + "instagram/auth"
    private val mutableState = MutableLiveData(State())

    val state: LiveData<State> = mutableState
    val authPageUrl: LiveData<String?> = MutableLiveData(redirectUrl)

    /** Whether the page the web view is sent to is the redirect, which is handled here instead of loaded. */
    fun handleUrl(url: String?): Boolean {
        if (url == null || !url.startsWith(redirectUrl)) {
            return false
        }
        val code = Uri.parse(url).getQueryParameter("code")
        if (code.isNullOrEmpty()) {
            mutableState.value = State(finishedSuccessfully = false)
            return true
        }
        ApiClient.getInstance().profileApi.connectInstagram(code, redirectUrl).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                mutableState.postValue(State(finishedSuccessfully = response.isSuccessful))
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                mutableState.postValue(State(finishedSuccessfully = false))
            }
        })
        return true
    }
}
