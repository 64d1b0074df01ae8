package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

import com.lorvobex.coe.profiletransfer.piertopier.Brand

/**
 * Who is signed in, in which brand, on which device. Compared by value: a different user, brand or
 * device is a different context.
 */
data class DomainUserContext(val userId: String, val brand: Brand, val device: DomainDevice)
