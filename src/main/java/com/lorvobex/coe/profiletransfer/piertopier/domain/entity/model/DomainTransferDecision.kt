package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

import com.lorvobex.coe.profiletransfer.piertopier.Brand

/**
 * The answer to "offer a transfer?": the brand to offer and the campaign the modal belongs to.
 */
data class DomainTransferDecision(val targetBrand: Brand, val campaignId: String)
