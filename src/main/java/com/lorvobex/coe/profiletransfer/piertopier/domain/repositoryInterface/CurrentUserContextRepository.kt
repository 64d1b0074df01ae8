package com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface

import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainUserContext

/**
 * The context of the member signed in now; null when nobody is.
 */
internal interface CurrentUserContextRepository
{
    suspend fun getContext():DomainUserContext?
}
