package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.CurrentUserContextRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.RemoteConfigurationRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalAction
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.DetermineModalContext

/**
 * Ends the chain when nobody is signed in, the configuration is missing, or transfer is off for the
 * member's brand or device; otherwise puts the user context and configuration into the context and
 * goes on to checkIfCurrentModalExists.
 */
internal class CheckEnabledImplementation(
    private val currentUserContextRepository: CurrentUserContextRepository,
    private val remoteConfigurationRepository: RemoteConfigurationRepository,
    private val checkIfCurrentModalExists: CheckIfCurrentModalExists
) : CheckEnabled {

    override suspend fun execute(determinationContext: DetermineModalContext): DetermineModalAction.NextAction {
        val userContext = currentUserContextRepository.getContext() ?: return DetermineModalAction.NextAction.Terminate
        val configuration = remoteConfigurationRepository.getConfiguration() ?: return DetermineModalAction.NextAction.Terminate
        if (!configuration.isEnabledFor(userContext.brand, userContext.device)) {
            return DetermineModalAction.NextAction.Terminate
        }
        return DetermineModalAction.NextAction.Continue(
            next = checkIfCurrentModalExists,
            context = determinationContext.copy(userCtx = userContext, remoteConfiguration = configuration)
        )
    }
}
