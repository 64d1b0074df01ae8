package com.zentafen.matchlocal.flows.videodate.call

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.zentafen.android.matchmobile.R

/**
 * Asks whether to end the call and report the other member; the answer goes back to the call page
 * as the navigation result "END_CALL_AND_REPORT".
 */
class ReportConfirmDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.vibe_check_report_confirm_message)
            .setPositiveButton(R.string.vibe_check_report_confirm_yes) { _, _ ->
                findNavController().previousBackStackEntry?.savedStateHandle?.set("END_CALL_AND_REPORT", true)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
