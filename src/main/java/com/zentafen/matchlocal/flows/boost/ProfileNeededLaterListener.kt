/*
 * Handler for the later button of the profile-needed dialog; it takes no action.
 */
package com.zentafen.matchlocal.flows.boost

import android.content.DialogInterface

internal object ProfileNeededLaterListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // NOOP
    }
}
