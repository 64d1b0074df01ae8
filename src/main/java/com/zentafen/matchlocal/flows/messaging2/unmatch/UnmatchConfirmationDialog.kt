/*
 * A yes/no dialog that names the member to unmatch and, on yes, calls onUnmatchUser with their
 * user ID on the fragment set as its target; cancel only closes it. Both values arrive through the
 * arguments newInstance sets.
 */
package com.zentafen.matchlocal.flows.messaging2.unmatch

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R

/** Asks before unmatching a member; a yes goes to the target fragment. */
class UnmatchConfirmationDialog : DialogFragment() {

    interface Listener {
        fun onUnmatchUser(userID: String)
    }

    companion object {
        private const val KEY_USER_ID = "USER_ID"
        private const val KEY_USER_NAME = "USER_NAME"

        fun newInstance(userId: String, userName: String) = UnmatchConfirmationDialog().apply {
            arguments = bundleOf(KEY_USER_ID to userId, KEY_USER_NAME to userName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! makes a dialog created without a user ID argument fail at once.
        val userId = requireArguments().getString(KEY_USER_ID)!!
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.msg2_unmatch_message, requireArguments().getString(KEY_USER_NAME)))
            .setPositiveButton(R.string.msg2_unmatch) { _, _ -> (targetFragment as Listener).onUnmatchUser(userId) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
