package com.zentafen.matchlocal.flows.videodate.call

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection

/** Base of the dialogs shown over a video-date call: injected when attached. */
abstract class BaseDialogFragment : DialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
