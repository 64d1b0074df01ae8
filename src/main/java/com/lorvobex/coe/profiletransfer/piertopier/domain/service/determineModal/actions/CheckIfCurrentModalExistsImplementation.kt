/*
 * Looks up the current transfer modal for the context's user. An Available or NotAvailable
 * response ends the chain, and any other response continues to captureToken with the same context
 * passed through unchanged.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.CurrentTransferModalRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalActionRequirements
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

internal class CheckIfCurrentModalExistsImplementation(
    private val currentTransferModalRepository: CurrentTransferModalRepository,
    private val captureToken: CaptureToken
) : CheckIfCurrentModalExists {

    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction {
        // The result is whatever the lambda returns when it is run with the user context that
        // DetermineModalActionRequirements.userContext supplies.
        return DetermineModalActionRequirements.userContext(determinationContext) { userContext ->
            when (currentTransferModalRepository.getCurrentModal(context = userContext)) {
                is CurrentTransferModalRepository.GetResponse.Available -> DetermineModalAction.NextAction.Terminate
                is CurrentTransferModalRepository.GetResponse.NotAvailable -> DetermineModalAction.NextAction.Terminate
                else -> DetermineModalAction.NextAction.Continue(
                    next = captureToken,
                    context = determinationContext
                )
            }
        }
    }
}
