package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

import com.lorvobex.coe.profiletransfer.piertopier.CultureInfo

/**
 * Non-sensitive facts about the member sent with the transfer decision request.
 */
data class DomainGeneralFactors(val culture: CultureInfo, val values: Map<String, String>)
