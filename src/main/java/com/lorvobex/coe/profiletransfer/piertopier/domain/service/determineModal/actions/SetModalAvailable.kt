/*
 * Declares the SetModalAvailable chain action; execute takes the shared context and returns the
 * NextAction the service loop acts on.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

internal interface SetModalAvailable : DetermineModalAction {
    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction
}
