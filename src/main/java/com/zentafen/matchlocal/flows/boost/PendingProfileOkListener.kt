/*
 * Click handler that does nothing; the pending-profile alert closes on its own.
 */
package com.zentafen.matchlocal.flows.boost

import android.content.DialogInterface

internal object PendingProfileOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // NOOP
    }
}
