/*
 * One step of modal determination: execute returns either the next step with an updated context,
 * or Terminate to stop.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal

internal interface DetermineModalAction
{
    sealed interface NextAction
    {
        class Continue(val next:DetermineModalAction,
                       val context:DetermineModalContext):NextAction

        object Terminate:NextAction
    }

    suspend fun execute(determinationContext:DetermineModalContext):NextAction
}
