/*
 * Returns the fragment's arguments, throwing IllegalStateException rather than returning null when
 * none were set.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
