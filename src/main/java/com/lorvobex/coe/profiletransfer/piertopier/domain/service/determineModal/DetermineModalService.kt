/*
 * Single suspend entry point for modal determination, returning no value.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal

internal interface DetermineModalService
{
    suspend fun determineModal()
}
