package com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface

import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainTransferDecision
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainUserContext

import java.nio.file.Path

/**
 * The transfer modal stored for a user context: Available (with its decision and web assets),
 * NotAvailable (decided against), or NotDetermined (nothing stored yet).
 */
internal interface CurrentTransferModalRepository
{
    sealed interface GetResponse
    {
        class Available(val decision:DomainTransferDecision, val assetsPath:Path):GetResponse
        object NotAvailable:GetResponse
        object NotDetermined:GetResponse
    }

    suspend fun getCurrentModal(context:DomainUserContext):GetResponse

    suspend fun setModalAvailable(context:DomainUserContext, decision:DomainTransferDecision, path:Path)
}
