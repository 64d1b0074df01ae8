package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

/**
 * Sensitive facts about the member, kept apart from the general ones.
 */
data class DomainSensitiveFactors(val values: Map<String, String>)
