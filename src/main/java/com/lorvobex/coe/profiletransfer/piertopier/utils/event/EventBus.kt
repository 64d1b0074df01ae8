package com.lorvobex.coe.profiletransfer.piertopier.utils.event

/**
 * Where the module's named events (analytics, debug traces) go; the host app supplies it.
 */
internal interface EventBus
{
    fun publish(event:String, params:Map<String, String>)
}
