/*
 * Supplies the ViewModelStore of the fragment's activity, resolved at each call, requiring an
 * attached fragment.
 */
package com.zentafen.matchlocal.flows.lara

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ZipActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
