package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.content.DialogInterface

/** Cancel listener that does nothing. */
internal object NoOpCancelListener : DialogInterface.OnCancelListener {
    /**
     * Used for the unhide dialog, where cancelling must not trigger either button's action.
     */
    override fun onCancel(dialogInterface: DialogInterface) {
        // do nothing
    }
}
