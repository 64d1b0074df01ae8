/*
 * Guards for determination steps: each function reads one field from the context and passes it to
 * next, or returns Terminate without calling next when that field is null. Steps can nest these
 * calls to require several fields before doing work, and the first missing field ends the chain.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal

import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainAccessToken
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainGeneralFactors
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainRemoteConfiguration
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainTransferDecision
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainUserContext

import java.nio.file.Path

/**
 * No guard here covers the context's sensitiveFactors or requiredBrand fields.
 */
internal object DetermineModalActionRequirements
{
    suspend fun userContext(decisionContext:DetermineModalContext, next:suspend (DomainUserContext) -> DetermineModalAction.NextAction):DetermineModalAction.NextAction
    {
        // Elvis fires only when userCtx is null, because next returns a non-null NextAction, so a
        // Terminate from next passes through unchanged; a context built with only accessToken set
        // ends here without calling next.
        return decisionContext.userCtx?.let { x -> next(x) }?:DetermineModalAction.NextAction.Terminate
    }

    suspend fun generalFactors(decisionContext:DetermineModalContext, next:suspend (DomainGeneralFactors) -> DetermineModalAction.NextAction):DetermineModalAction.NextAction
    {
        return decisionContext.generalFactors?.let { x -> next(x) }?:DetermineModalAction.NextAction.Terminate
    }

    suspend fun decision(decisionContext:DetermineModalContext, next:suspend (DomainTransferDecision) -> DetermineModalAction.NextAction):DetermineModalAction.NextAction
    {
        return decisionContext.decision?.let { x -> next(x) }?:DetermineModalAction.NextAction.Terminate
    }

    suspend fun remoteConfiguration(decisionContext:DetermineModalContext, next:suspend (DomainRemoteConfiguration) -> DetermineModalAction.NextAction):DetermineModalAction.NextAction
    {
        // Every guard has this same shape, so covering another field means repeating it with that
        // property and its type.
        return decisionContext.remoteConfiguration?.let { x ->  next(x) }?:DetermineModalAction.NextAction.Terminate
    }

    suspend fun assetsPath(decisionContext:DetermineModalContext, next:suspend (Path) -> DetermineModalAction.NextAction):DetermineModalAction.NextAction
    {
        return decisionContext.assetsPath?.let { x -> next(x) }?:DetermineModalAction.NextAction.Terminate
    }

    suspend fun accessToken(decisionContext:DetermineModalContext, next:suspend (DomainAccessToken) -> DetermineModalAction.NextAction):DetermineModalAction.NextAction
    {
        return decisionContext.accessToken?.let { x -> next(x) }?:DetermineModalAction.NextAction.Terminate
    }
}
