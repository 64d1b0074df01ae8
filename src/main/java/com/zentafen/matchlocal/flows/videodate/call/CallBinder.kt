/*
 * Wraps FragmentVideoDateCallBinding.bind as a function that binds an already inflated view.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.view.View
import com.zentafen.matchlocal.databinding.FragmentVideoDateCallBinding

internal object CallBinder : (View) -> FragmentVideoDateCallBinding {
    override fun invoke(view: View) = FragmentVideoDateCallBinding.bind(view)
}
