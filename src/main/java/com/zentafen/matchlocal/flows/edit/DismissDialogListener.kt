/*
 * Dialog click listener that dismisses the dialog, ignoring which button was pressed.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
