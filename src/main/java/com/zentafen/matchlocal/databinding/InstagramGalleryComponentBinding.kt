package com.zentafen.matchlocal.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.edit.socialnetwork.GalleryItem
import com.zentafen.matchlocal.flows.edit.socialnetwork.InstagramGalleryState

/**
 * Binding of instagram_gallery_component (written out by hand in place of the data-binding compiler's
 * output): the caption of the post shown large, and the "connect your own Instagram" button when the
 * gallery is the viewer's own one still to be added.
 */
class InstagramGalleryComponentBinding private constructor(val root: View) {

    val dismissArea: View = root.findViewById(R.id.dismissArea)!!
    val connectAccountButton: View = root.findViewById(R.id.connectAccountButton)!!
    val galleryContainer: View = root.findViewById(R.id.galleryContainer)!!
    val galleryFrame: View = root.findViewById(R.id.galleryFrame)!!
    val emptyStateContainer: View = root.findViewById(R.id.emptyStateContainer)!!
    val emptyStateText: TextView = root.findViewById(R.id.emptyStateText)!!
    private val captionContainer: View = root.findViewById(R.id.captionContainer)!!

    fun setCaptionItem(item: GalleryItem?) {
        val shown = item?.isCaptionShow == true
        captionContainer.visibility = if (shown) View.VISIBLE else View.GONE
        dismissArea.visibility = captionContainer.visibility
        root.findViewById<TextView>(R.id.captionText)!!.text = item?.caption
        root.findViewById<TextView>(R.id.captionMeta)!!.text = item?.meta
    }

    fun setGalleryState(state: InstagramGalleryState) {
        connectAccountButton.visibility = if (state.userOwnInstagram()) View.VISIBLE else View.GONE
    }

    /** Bindings apply at once here. */
    fun executePendingBindings() {
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): InstagramGalleryComponentBinding {
            val view = inflater.inflate(R.layout.instagram_gallery_component, parent, false)
            if (attachToParent) parent.addView(view)
            return InstagramGalleryComponentBinding(view)
        }
    }
}
