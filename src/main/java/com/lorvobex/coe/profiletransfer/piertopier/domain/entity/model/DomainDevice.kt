package com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model

/**
 * The device the app runs on: its model and Android API level.
 */
data class DomainDevice(val model: String, val osVersion: Int)
