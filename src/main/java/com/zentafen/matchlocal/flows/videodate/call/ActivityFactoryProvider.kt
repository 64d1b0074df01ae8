/*
 * Returns the host activity's default ViewModel factory on every call; requireActivity throws if
 * the fragment is not attached.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
