package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

import com.lorvobex.coe.profiletransfer.piertopier.Brand

/**
 * The remotely configured switch for profile transfer: the brands it is on for and the lowest
 * Android API level of the devices it runs on.
 */
data class DomainRemoteConfiguration(val enabledBrands: Set<Brand>, val minimumOsVersion: Int) {

    fun isEnabledFor(brand: Brand, device: DomainDevice): Boolean =
        brand in enabledBrands && device.osVersion >= minimumOsVersion
}
