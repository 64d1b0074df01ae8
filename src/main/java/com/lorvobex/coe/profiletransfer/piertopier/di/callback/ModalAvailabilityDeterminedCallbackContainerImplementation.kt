/*
 * Keeps one callback in a field: saving replaces any earlier one, and after clearing getCallback
 * returns NoCallBackAvailable.
 */
package com.lorvobex.coe.profiletransfer.piertopier.di.callback

internal class ModalAvailabilityDeterminedCallbackContainerImplementation:ModalAvailabilityDeterminedCallbackContainer
{
    private var callback:(suspend () -> Unit)? = null

    override fun saveCallback(callback: suspend () -> Unit) {
        this.callback = callback
    }

    override fun getCallback(): ModalAvailabilityDeterminedCallbackContainer.Response {
        // Each call wraps the stored lambda in a new Callback; a null field yields
        // NoCallBackAvailable.
        return callback?.let { x -> ModalAvailabilityDeterminedCallbackContainer.Response.Callback(x) }?:
               ModalAvailabilityDeterminedCallbackContainer.Response.NoCallBackAvailable
    }

    override fun clearCallback() {
        callback = null
    }


}
