package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

/**
 * The member's access token, captured for the transfer web app.
 */
data class DomainAccessToken(val value: String)
