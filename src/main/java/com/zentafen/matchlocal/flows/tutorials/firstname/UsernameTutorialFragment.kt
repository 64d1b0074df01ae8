/*
 * Shows a full-screen tutorial dialog whose content area hosts one child dialog fragment at a
 * time, starting with the username introduction. Callers open it through show(). onCreateView
 * inflates the frame and swaps the first step into it, and later steps can go through
 * showDialogFragment. The dialog ignores back presses, so it closes only by other means.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseDialogFragment

class UsernameTutorialFragment : BaseDialogFragment() {

    companion object {
        private val TAG = UsernameTutorialFragment::class.java.simpleName
        fun show(manager: FragmentManager) = UsernameTutorialFragment().show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedView = super.inflateLayout(inflater, container, R.layout.fragment_username_tutorial)
        // This runs on every view creation, so a recreated view gets the introduction step again.
        showDialogFragment(UsernameIntroductionDialogFragment(), UsernameIntroductionDialogFragment.TAG)
        return inflatedView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                // Back press is ignored
            }
        }
    }

    fun showDialogFragment(dialogFragment: BaseDialogFragment, tag: String) {
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        // replace removes whatever child is already in the container, so only one step shows at a
        // time.
        transaction.replace(R.id.fragment_container, dialogFragment, tag)
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
