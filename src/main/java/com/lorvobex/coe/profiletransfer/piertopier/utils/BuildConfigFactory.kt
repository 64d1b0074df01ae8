package com.lorvobex.coe.profiletransfer.piertopier.utils

/**
 * The build the module runs in, as the host app reports it.
 */
internal class BuildConfigFactory(private val isDebugVariant:Boolean)
{
    data class BuildConfig(val isDebugVariant:Boolean)

    fun current():BuildConfig = BuildConfig(isDebugVariant)
}
