package com.zentafen.matchlocal.flows.newdiscover.whatif.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult

/**
 * The what-if tab's set: networkStatus is LOADING while asking, then SUCCESS (whatIfData holds the
 * set) or FAILURE.
 */
class WhatIfViewModel(application: Application, private val repository: WhatIfRepository) : AndroidViewModel(application) {

    private val data = MutableLiveData<WhatIfData>()
    private val status = MutableLiveData<ActionResult>()

    val whatIfData: LiveData<WhatIfData> get() = data
    val networkStatus: LiveData<ActionResult> get() = status

    /** next: the set after the current one (shuffle, or back from its singles); else the current one. */
    fun fetchWhatIfs(next: Boolean = false) {
        status.value = ActionResult.LOADING
        repository.fetchWhatIf(next) { loaded ->
            if (loaded != null) {
                data.postValue(loaded)
            }
            status.postValue(if (loaded != null) ActionResult.SUCCESS else ActionResult.FAILURE)
        }
    }

    class WhatIfViewModelFactory(private val application: Application, private val repository: WhatIfRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WhatIfViewModel(application, repository) as T
    }
}
