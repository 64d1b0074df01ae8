package com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface

import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainRemoteConfiguration

/**
 * The profile-transfer remote configuration; null when it could not be loaded.
 */
internal interface RemoteConfigurationRepository
{
    suspend fun getConfiguration():DomainRemoteConfiguration?
}
