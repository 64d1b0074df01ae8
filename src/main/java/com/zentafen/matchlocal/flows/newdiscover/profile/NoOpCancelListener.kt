/*
 * A cancel listener that does nothing when a dialog is cancelled.
 */
package com.zentafen.matchlocal.flows.newdiscover.profile

import android.content.DialogInterface

internal object NoOpCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {}
}
