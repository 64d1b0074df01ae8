/*
 * Returns the same fragment it was built with on every call.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
