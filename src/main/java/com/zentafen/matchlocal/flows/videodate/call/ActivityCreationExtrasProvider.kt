/*
 * Supplies ViewModel creation extras from the given producer when one is set, otherwise from the
 * host activity's default extras.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke() = producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
