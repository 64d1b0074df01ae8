package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

/**
 * Last chain step, after SetModalAvailable: tells the waiting caller that a modal is available.
 */
internal interface InvokeModalAvailabilityCallback : DetermineModalAction {
    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction
}
