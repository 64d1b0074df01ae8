/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value to it.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function.invoke(value)

    /**
     * Equality and hashCode follow the wrapped function, so two wrappers of the same lambda
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
