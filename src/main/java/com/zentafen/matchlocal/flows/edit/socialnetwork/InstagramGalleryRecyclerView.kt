/*
 * RecyclerView subclass that adds no behavior; its @JvmOverloads constructor lets it be created
 * from code or inflated from XML.
 */
package com.zentafen.matchlocal.flows.edit.socialnetwork

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class InstagramGalleryRecyclerView : RecyclerView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )
}
