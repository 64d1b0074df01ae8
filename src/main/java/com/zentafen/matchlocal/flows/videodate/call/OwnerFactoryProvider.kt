/*
 * Picks the ViewModel factory: the lazy owner's default factory if the owner has one, else the
 * fragment's own default factory.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerLazy.value forces the owner to be resolved the first time a factory is
     * requested.
     */
    override fun invoke() = ownerLazy.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
