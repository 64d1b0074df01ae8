package com.zentafen.matchlocal.flows.lara.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.region.RegionSearchResult
import com.zentafen.matchlocal.flows.lara.CtaState
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ZipRegion
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The zip step: each change of the text searches the regions by zip code; a region picked from
 * the results, or a five-digit zip, continues.
 */
class Lara4ViewModel @Inject constructor() : ViewModel() {

    private val result = MutableLiveData<CtaResultState>()
    private val searchResults = MutableLiveData<RegionSearchResult?>()
    private val buttonEnabled = MutableLiveData(false)
    private var pendingSearch: Call<RegionSearchResult>? = null
    private var lastQuery: String? = null

    var origin = 0
        private set
    var zipCode = ""
        private set

    val ctaResult: LiveData<CtaResultState> get() = result
    val regionSearchResults: LiveData<RegionSearchResult?> get() = searchResults
    val isButtonEnabled: LiveData<Boolean> get() = buttonEnabled

    fun setOrigin(origin: Int) { this.origin = origin }

    fun setButtonEnabled(enabled: Boolean) { buttonEnabled.value = enabled }

    fun updateZipCode(zipCode: String) { this.zipCode = zipCode }

    fun onInputFocused() {
        result.value = CtaResultState(CtaState.NOT_SUBMITTED)
    }

    /**
     * An empty query clears the results; the newest query replaces one still under way, and the
     * query last asked is not asked again (the results it brings pick a region, which searches).
     */
    fun searchRegions(query: String) {
        if (query.trim() == lastQuery) return
        lastQuery = query.trim()
        pendingSearch?.cancel()
        if (query.isBlank()) {
            pendingSearch = null
            searchResults.value = null
            return
        }
        pendingSearch = ApiClient.getInstance().regionSearchApi.searchZipcodes(query.trim(), SEARCH_SIZE).also {
            it.enqueue(object : Callback<RegionSearchResult> {
                override fun onResponse(call: Call<RegionSearchResult>, response: Response<RegionSearchResult>) {
                    if (!call.isCanceled && response.isSuccessful) searchResults.postValue(response.body())
                }

                override fun onFailure(call: Call<RegionSearchResult>, t: Throwable) {}
            })
        }
    }

    fun submit(region: ZipRegion) {
        result.value = CtaResultState(CtaState.VALID)
    }

    fun submit(text: String?) {
        result.value = CtaResultState(when {
            text.isNullOrBlank() -> CtaState.EMPTY
            !ZIP.matches(text.trim()) -> CtaState.INVALID
            else -> CtaState.VALID
        })
    }

    override fun onCleared() {
        pendingSearch?.cancel()
    }

    companion object {
        private const val SEARCH_SIZE = 10
        private val ZIP = Regex("\\d{5}")
    }
}
