/*
 * Immutable data carried between determination steps; every field defaults to null, meaning not
 * yet known, and the data class copy lets a step produce a context with one more field set.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal

import com.lorvobex.coe.profiletransfer.piertopier.Brand
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainAccessToken
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainGeneralFactors
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainRemoteConfiguration
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainSensitiveFactors
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainTransferDecision
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainUserContext

import java.nio.file.Path

/**
 * Example: DetermineModalContext(accessToken = t).copy(userCtx = u) holds t and u and leaves six
 * fields null, so a guard on generalFactors, decision, remoteConfiguration or assetsPath would
 * return Terminate.
 */
internal data class DetermineModalContext(val accessToken:DomainAccessToken? = null,
                                          val userCtx:DomainUserContext? = null,
                                          val generalFactors:DomainGeneralFactors?  = null,
                                          val sensitiveFactors:DomainSensitiveFactors? = null,
                                          val decision:DomainTransferDecision? = null,
                                          val remoteConfiguration: DomainRemoteConfiguration? = null,
                                          val assetsPath:Path? = null,
                                          val requiredBrand:Brand? = null)
