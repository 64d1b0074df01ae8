/*
 * Lays out a main image with a badge image, sizing and filling both from XML attributes read once
 * at construction. Later, loadPhoto replaces the main image with one fetched by URL through
 * ImageLoader.
 */
package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds.StyleableAttrs
import com.zentafen.matchlocal.ui.LayoutHelper
import com.zentafen.matchlocal.util.ImageLoader
import android.widget.ImageView

class ImageBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutHelper.inflate(this, R.layout.view_image_badge, true)

        // The styleable attributes are read by index. The typed array is recycled in finally even
        // if a lookup or cast throws.
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.ImageBadgeView, 0, 0)
            .apply {
                try {
                    // A missing size defaults to 0 pixels, which makes that image view 0 by 0. A
                    // missing badge image falls back to the coach avatar drawable, and a missing
                    // main image leaves resource id 0.
                    val mainImageViewSize = getDimensionPixelSize(1, 0)
                    val badgeImageViewSize = getDimensionPixelSize(3, 0)
                    val mainImage = getResourceId(2, 0)
                    val badgeImage = getResourceId(0, R.drawable.ic_coach_avatar)

                    requireViewById<ImageView>(R.id.mainImageView).apply {
                        // The params are cast to RelativeLayout's LayoutParams and assigned back
                        // so the new square size takes effect.
                        val layoutParams = this.layoutParams as LayoutParams
                        layoutParams.height = mainImageViewSize
                        layoutParams.width = mainImageViewSize
                        this.layoutParams = layoutParams
                    }.setImageResource(mainImage)

                    requireViewById<ImageView>(R.id.badgeImageView).apply {
                        val layoutParams = this.layoutParams as LayoutParams
                        layoutParams.height = badgeImageViewSize
                        layoutParams.width = badgeImageViewSize
                        this.layoutParams = layoutParams
                    }.setImageResource(badgeImage)
                } finally {
                    recycle()
                }
            }
    }

    fun loadPhoto(photoUrl: String) {
        ImageLoader.load(photoUrl, requireViewById(R.id.mainImageView))
    }
}
