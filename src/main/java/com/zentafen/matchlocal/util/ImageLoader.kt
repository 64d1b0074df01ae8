/*
 * Loads URL images into views through one Picasso instance, built lazily from the application
 * context and shared after. Every public method forwards to into with no transformation, with
 * Circle, or with RoundedCorners at a pixel radius; the Context overload of loadImage ignores its
 * context. Circle crops the centre square, and both shapes go through clip, which paints the
 * source as a shader into a new rounded rectangle.
 */
package com.zentafen.matchlocal.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Loads images from URLs into image views through Picasso: as they are, as circles, or with
 * rounded corners. An empty or missing URL clears the view.
 */
object ImageLoader {

    /**
     * Set only inside the synchronized picasso(context), so threads racing on first use build one
     * instance.
     */
    private var picasso: Picasso? = null

    @Synchronized
    private fun picasso(context: Context): Picasso =
        picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }

    private fun into(url: String?, view: ImageView, transformation: Transformation?) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        val request = picasso(view.context).load(url)
        if (transformation != null) {
            request.transform(transformation)
        }
        // RequestCreator.transform returns the same creator, so the transformation added above
        // still applies.
        request.into(view)
    }

    fun load(url: String?, view: ImageView) = into(url, view, null)

    fun loadImage(url: String?, view: ImageView) = into(url, view, null)

    fun loadImage(url: String?, view: ImageView, cornerRadiusPx: Int) = into(url, view, RoundedCorners(cornerRadiusPx.toFloat()))

    fun loadImage(context: Context, url: String?, view: ImageView) = into(url, view, null)

    fun display(url: String?, view: ImageView) = into(url, view, null)

    fun loadThumbnail(url: String?, view: ImageView) = into(url, view, null)

    fun loadProfileImage(url: String?, view: ImageView) = into(url, view, Circle)

    fun loadRoundImage(url: String?, view: ImageView) = into(url, view, Circle)

    fun loadAvatar(url: String?, view: ImageView) = into(url, view, Circle)

    fun loadRoundedImage(url: String?, view: ImageView, cornerRadiusPx: Int) = into(url, view, RoundedCorners(cornerRadiusPx.toFloat()))

    private fun clip(source: Bitmap, width: Int, height: Int, radius: Float): Bitmap {
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(output).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        // Picasso requires a transformation to recycle a source that it replaces with a new
        // bitmap.
        if (output != source) {
            source.recycle()
        }
        return output
    }

    private object Circle : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val size = minOf(source.width, source.height)
            // Example: 400x300 gives size 300 and a square from x 50, y 0.
            val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
            // createBitmap can return the source itself when it is already square, and that bitmap
            // must not be recycled.
            if (square != source) {
                source.recycle()
            }
            // A radius of half the side turns the rounded square into a circle.
            return clip(square, size, size, size / 2f)
        }

        override fun key() = "circle"
    }

    private class RoundedCorners(private val radius: Float) : Transformation {
        override fun transform(source: Bitmap): Bitmap = clip(source, source.width, source.height, radius)

        /**
         * The radius is part of the key, so Picasso's cache keeps results for different radii
         * apart.
         */
        override fun key() = "rounded($radius)"
    }
}
