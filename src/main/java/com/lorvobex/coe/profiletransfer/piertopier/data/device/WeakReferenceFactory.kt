package com.lorvobex.coe.profiletransfer.piertopier.data.device

import java.lang.ref.WeakReference

class WeakReferenceFactory
{
    fun <T> createWeakReferenceFor(value:T):WeakReference<T> = WeakReference(value)
}
