package com.lorvobex.coe.profiletransfer.piertopier

/**
 * One of the group's apps (brands) a member can hold a profile in, by its name.
 */
data class Brand(val name: String)
