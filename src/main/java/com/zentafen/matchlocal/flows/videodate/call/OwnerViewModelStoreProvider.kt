/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving it on first use.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = ownerLazy.value.viewModelStore
}
