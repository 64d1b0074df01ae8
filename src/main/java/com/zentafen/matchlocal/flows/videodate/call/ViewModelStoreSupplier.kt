/*
 * Calls the producer and casts its result, throwing when it is null or not a ViewModelStoreOwner.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = producer() as ViewModelStoreOwner
}
