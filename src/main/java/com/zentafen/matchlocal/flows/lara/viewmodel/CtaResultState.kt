package com.zentafen.matchlocal.flows.lara.viewmodel

import android.content.Context
import androidx.annotation.StringRes
import com.zentafen.matchlocal.flows.lara.CtaState

/** A step's check result; an invalid one may carry the server's message. */
class CtaResultState(val state: CtaState, private val message: String? = null) {

    fun state() = state

    /** The message that came with the result, else the step's own text. */
    fun getErrorMessage(context: Context, @StringRes fallback: Int): String = message ?: context.getString(fallback)

    fun resolveMessage(context: Context, @StringRes fallback: Int) = getErrorMessage(context, fallback)

    fun errorMessage(context: Context, @StringRes fallback: Int) = getErrorMessage(context, fallback)

    override fun toString() = "CtaResultState($state, $message)"
}
