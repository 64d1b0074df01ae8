/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it are scoped to the
 * activity.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
