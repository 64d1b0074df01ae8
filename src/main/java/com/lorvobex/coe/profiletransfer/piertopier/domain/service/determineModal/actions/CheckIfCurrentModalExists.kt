/*
 * Declares the chain action type used for the current-modal check; execute takes the shared
 * context and returns the NextAction that drives the service loop.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

internal interface CheckIfCurrentModalExists : DetermineModalAction {

    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction

}
