package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.di.callback.ModalAvailabilityDeterminedCallbackContainer
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

/**
 * Runs the saved callback, if any, and ends the chain.
 */
internal class InvokeModalAvailabilityCallbackImplementation(
    private val callbackContainer: ModalAvailabilityDeterminedCallbackContainer
) : InvokeModalAvailabilityCallback {

    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction {
        when (val response = callbackContainer.getCallback()) {
            is ModalAvailabilityDeterminedCallbackContainer.Response.Callback -> response.callback()
            ModalAvailabilityDeterminedCallbackContainer.Response.NoCallBackAvailable -> Unit
        }
        return DetermineModalAction.NextAction.Terminate
    }
}
