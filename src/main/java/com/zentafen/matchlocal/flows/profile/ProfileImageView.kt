package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zentafen.android.networklib.model.Photo
import com.zentafen.matchlocal.util.ImageLoader

/**
 * One of the member's further photos, set between the sections of the profile; a tap on it is
 * passed to the callback.
 */
class ProfileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun bind(photo: Photo, callback: ProfileView?) {
        ImageLoader.load(photo.photoUrl, this)
        setOnClickListener { callback?.onPhotoClicked(photo) }
    }
}
