/*
 * Supplies creation extras from the producer if one is given; otherwise uses the lazy owner's
 * default extras, or CreationExtras.Empty.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The lazy owner is resolved only when producer is null, because a set producer always yields
     * non-null extras.
     */
    override fun invoke() = producer?.invoke()
        ?: ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
}
