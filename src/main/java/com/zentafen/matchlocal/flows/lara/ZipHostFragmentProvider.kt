/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.zentafen.matchlocal.flows.lara

import androidx.fragment.app.Fragment

class ZipHostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
