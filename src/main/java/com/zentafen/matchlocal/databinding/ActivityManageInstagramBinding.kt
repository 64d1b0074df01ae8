package com.zentafen.matchlocal.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import com.zentafen.android.matchmobile.R

/** Binding of activity_manage_instagram (written out by hand in place of the view-binding compiler's output). */
class ActivityManageInstagramBinding private constructor(val root: View) {

    val webViewInstagram: WebView = root.findViewById(R.id.webViewInstagram)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityManageInstagramBinding =
            ActivityManageInstagramBinding(inflater.inflate(R.layout.activity_manage_instagram, null, false))
    }
}
