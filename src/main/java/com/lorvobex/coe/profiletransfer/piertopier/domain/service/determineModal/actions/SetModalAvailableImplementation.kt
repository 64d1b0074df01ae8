/*
 * One step of the modal-determination chain reads the user context, decision and assets path from
 * the determination context, records the modal as available, then hands control to the
 * availability callback step. The write happens only while the repository's current user context
 * still equals the captured one, so a user switch during determination ends the chain instead.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.CurrentTransferModalRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.CurrentUserContextRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalActionRequirements
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

internal class SetModalAvailableImplementation(
    private val currentTransferModalRepository: CurrentTransferModalRepository,
    private val currentUserContextRepository: CurrentUserContextRepository,
    private val invokeModalAvailabilityCallback: InvokeModalAvailabilityCallback
) : SetModalAvailable {
    /**
     * Each requirement helper passes one value to its lambda, and the result comes from the
     * innermost block.
     */
    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction =
        DetermineModalActionRequirements.userContext(determinationContext) { userContext ->
            DetermineModalActionRequirements.decision(determinationContext) { decision ->
                DetermineModalActionRequirements.assetsPath(determinationContext) { path ->
                    // Only mark the modal available if the user context hasn't changed meanwhile
                    if (currentUserContextRepository.getContext() == userContext) {
                        // Availability is stored before the next action is returned, so the
                        // callback step runs after the repository already holds it.
                        currentTransferModalRepository.setModalAvailable(userContext, decision, path)
                        // The same determination context is passed on unchanged.
                        DetermineModalAction.NextAction.Continue(invokeModalAvailabilityCallback, determinationContext)
                    } else {
                        // Nothing is stored here, so a stale decision reaches neither the
                        // repository nor the callback.
                        DetermineModalAction.NextAction.Terminate
                    }
                }
            }
        }
}
