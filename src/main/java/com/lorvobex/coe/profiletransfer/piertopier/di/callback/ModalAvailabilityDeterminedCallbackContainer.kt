/*
 * Contract for storing, reading and clearing one suspend callback, with Response separating a
 * stored callback from none.
 */
package com.lorvobex.coe.profiletransfer.piertopier.di.callback

internal interface ModalAvailabilityDeterminedCallbackContainer
{
    sealed class Response
    {
        class Callback(val callback:suspend () -> Unit):Response()
        object NoCallBackAvailable:Response()
    }

    fun saveCallback(callback:suspend () -> Unit)

    fun getCallback():Response

    fun clearCallback()
}
