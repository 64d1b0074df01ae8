/*
 * Supplies the ViewModelStore of whichever owner the producer returns, calling the producer each
 * time.
 */
package com.zentafen.matchlocal.flows.lara

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ZipOwnerViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
