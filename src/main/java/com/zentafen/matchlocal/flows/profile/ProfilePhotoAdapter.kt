/*
 * Supplies a ViewPager with one CENTER_CROP ImageView per photo. Each view is created when its
 * page is needed and removed in destroyItem. The view itself serves as the page key, which
 * isViewFromObject compares by identity.
 */
package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.zentafen.android.networklib.model.Photo
import com.zentafen.matchlocal.util.ImageLoader

/**
 * The pages of the profile's photo pager, one image a photo. While `showSkeleton` is set the pages
 * show the photo but do not take taps.
 */
class ProfilePhotoAdapter(
    private val context: Context,
    private val photos: List<Photo>,
    private val showSkeleton: Boolean,
    private val callback: ProfileView?
) : PagerAdapter() {

    override fun getCount(): Int = photos.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photo = photos[position]
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // A placeholder photo gets an empty image with no click handler. Other photos load from
        // their URL and, unless showSkeleton is set, pass taps to the callback, which may be null.
        if (photo.type != Photo.PLACEHOLDER) {
            ImageLoader.load(photo.photoUrl, imageView)
            if (!showSkeleton) {
                imageView.setOnClickListener { callback?.onPhotoClicked(photo) }
            }
        }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
