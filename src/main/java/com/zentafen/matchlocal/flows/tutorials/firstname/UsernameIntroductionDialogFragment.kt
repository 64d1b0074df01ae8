package com.zentafen.matchlocal.flows.tutorials.firstname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseDialogFragment

/**
 * The first step of the username tutorial (written from its caller, UsernameTutorialFragment):
 * tells the member that others now see their username, and its button closes the tutorial that
 * hosts it (the tutorial ignores back presses).
 */
class UsernameIntroductionDialogFragment : BaseDialogFragment() {

    companion object {
        val TAG: String = UsernameIntroductionDialogFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateLayout(inflater, container, R.layout.fragment_username_introduction)
        view.requireViewById<View>(R.id.username_introduction_got_it).setOnClickListener {
            (parentFragment as? DialogFragment)?.dismiss() ?: dismiss()
        }
        return view
    }
}
