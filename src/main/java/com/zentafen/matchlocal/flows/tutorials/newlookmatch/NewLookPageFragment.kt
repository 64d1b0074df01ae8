/*
 * Provides one static tutorial page whose layout is chosen by index from PAGE_LAYOUTS. newInstance
 * stores the index in the arguments bundle, which the framework keeps across recreation, and
 * onCreateView reads it back.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentafen.android.matchmobile.R

class NewLookPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments the index falls back to 0, the profile-tab layout; pageNumber must be
        // 0, 1 or 2 to stay inside PAGE_LAYOUTS.
        return inflater.inflate(
                    PAGE_LAYOUTS[arguments?.getInt(PAGE_NUMBER) ?: 0],
                    container,
                    false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private val PAGE_NUMBER = "page number"

        private val PAGE_LAYOUTS = intArrayOf(
                R.layout.fragment_new_look_profile_tab,
                R.layout.fragment_new_look_nearby,
                R.layout.fragment_new_look_like)

        fun newInstance(pageNumber: Int): NewLookPageFragment {
            val fragment = NewLookPageFragment()
            val arguments = Bundle()
            arguments.putInt(PAGE_NUMBER, pageNumber)
            fragment.arguments = arguments
            return fragment
        }
    }
}
