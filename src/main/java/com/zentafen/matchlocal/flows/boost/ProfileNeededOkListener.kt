/*
 * Handler for the single OK button shown when a feature toggle is on; it does nothing.
 */
package com.zentafen.matchlocal.flows.boost

import android.content.DialogInterface

internal object ProfileNeededOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // NOOP
    }
}
