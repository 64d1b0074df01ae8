/*
 * newInstance stores the ProfileInfo in the arguments Bundle, and onViewCreated reads it back and
 * wires both buttons. The sheet therefore has to be created through newInstance: requireArguments
 * throws without arguments, and the cast throws if the key is absent.
 */
package com.zentafen.matchlocal.flows.newdiscover.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R

/**
 * A profile's more options: report it, or remove it from search. The choice goes to the target
 * fragment's [MoreOptionsCallback] and the sheet closes.
 */
class MoreOptionsDialogSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_options_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here rather than in newInstance so it is also available when the fragment is
        // recreated from its saved arguments.
        val profileInfo = requireArguments().getSerializable(KEY_PROFILE_INFO) as ProfileInfo
        // If there is no target fragment, or it does not implement MoreOptionsCallback, callback
        // is null and both buttons only close the sheet.
        val callback = targetFragment as? MoreOptionsCallback
        // The callback runs before dismiss, so the target fragment acts on the choice while the
        // sheet is still attached.
        view.requireViewById<View>(R.id.reportProfile).setOnClickListener {
            callback?.onReportProfile(profileInfo)
            dismiss()
        }
        view.requireViewById<View>(R.id.removeFromSearch).setOnClickListener {
            callback?.onRemoveFromSearch(profileInfo)
            dismiss()
        }
    }

    companion object {
        private const val KEY_PROFILE_INFO = "profile_info"

        fun newInstance(profileInfo: ProfileInfo): MoreOptionsDialogSheetFragment {
            val fragment = MoreOptionsDialogSheetFragment()
            // ProfileInfo is Serializable, so it can go in the Bundle and survive the fragment
            // being rebuilt.
            fragment.arguments = Bundle().apply { putSerializable(KEY_PROFILE_INFO, profileInfo) }
            return fragment
        }
    }
}
