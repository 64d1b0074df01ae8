package com.zentafen.matchlocal.flows.newdiscover.recommended.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.flows.newdiscover.model.ZeroStateType

/**
 * The recommended profiles page's state: the batch of profiles shown, how its last load went, and
 * the zero state when a load brings none (after a batch was gone through: COMPLETED; on the first
 * load: NO_MATCHES_AVAILABLE).
 */
class RecommendedViewModel(private val dataSource: RecommendedDataSource) : ViewModel() {

    val profiles = MutableLiveData<List<RecommendedProfile>>()
    val actionResult = MutableLiveData<ActionResult>()
    val zeroStateType = MutableLiveData(ZeroStateType.NONE)

    fun loadProfiles(nextBatch: Boolean) {
        actionResult.value = ActionResult.LOADING
        zeroStateType.value = ZeroStateType.NONE
        dataSource.fetchProfiles { loaded, _ ->
            if (loaded == null) {
                actionResult.postValue(ActionResult.FAILURE)
                return@fetchProfiles
            }
            profiles.postValue(loaded)
            actionResult.postValue(ActionResult.SUCCESS)
            zeroStateType.postValue(when {
                loaded.isNotEmpty() -> ZeroStateType.NONE
                nextBatch -> ZeroStateType.COMPLETED
                else -> ZeroStateType.NO_MATCHES_AVAILABLE
            })
        }
    }

    class Factory(private val dataSource: RecommendedDataSource) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RecommendedViewModel(dataSource) as T
    }
}
