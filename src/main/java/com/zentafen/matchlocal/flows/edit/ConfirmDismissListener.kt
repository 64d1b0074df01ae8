/*
 * Dialog click listener that dismisses the dialog whatever button was pressed.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.DialogInterface

internal object ConfirmDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog?.dismiss()
    }
}
