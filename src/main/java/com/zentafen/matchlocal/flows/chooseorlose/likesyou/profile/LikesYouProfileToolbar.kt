/*
 * A header view that inflates its own layout into itself and then, once inflation finishes, looks
 * up a handle label, a thumbnail, a back arrow and an overflow icon. Callers fill it with
 * setProfile and change its look with the show, hide, background and tint methods. Every setter
 * reaches the child views through safe calls, so until onFinishInflate has found them the setters
 * do nothing.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.ImageLoader

class LikesYouProfileToolbar @JvmOverloads constructor(context: Context,
													   attrs: AttributeSet? = null,
													   defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
	private var handleText: TextView? = null
	private var thumbnail: ImageView? = null
	private var backArrow: AppCompatImageView? = null
	private var overflowIcon: AppCompatImageView? = null

	/**
	 * Inflating with this view as the root attaches the layout's children directly to this
	 * ConstraintLayout.
	 */
	init {
		(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.likes_profile_toolbar, this)
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		handleText = findViewById(R.id.profileHandleText)
		thumbnail = findViewById(R.id.profileHeaderThumbnail)
		backArrow = findViewById(R.id.likesProfileBackArrow)
		overflowIcon = findViewById(R.id.likesProfileOverflowIcon)
	}

	fun setProfile(handle: String, thumbnailUrl: String?) {
		handleText?.text = handle
		thumbnail?.let { ImageLoader.loadThumbnail(thumbnailUrl, it) }
	}

	fun showHandle() {
		handleText?.isVisible = true
	}

	fun hideHandle() {
		// isInvisible keeps the label's space in the layout, so the thumbnail and icons do not
		// shift when it is hidden.
		handleText?.isInvisible = true
	}

	fun showThumbnail() {
		thumbnail?.isVisible = true
	}

	fun hideThumbnail() {
		// As with the handle, the thumbnail stays in the layout while it is hidden, so the other
		// views keep their positions.
		thumbnail?.isInvisible = true
	}

	fun setGradientBackground() {
		setBackgroundResource(R.drawable.gradient_toolbar)
	}

	fun setWhiteBackground() {
		setBackgroundResource(R.color.style_guide_white)
	}

	/**
	 * Passing true tints both icons white and false tints them black. The value held in resId is a
	 * colour integer, which is given straight to ColorStateList.valueOf.
	 */
	fun setLightIcons(isWhite: Boolean) {
		var resId: Int
		if (isWhite) {
			resId = Color.WHITE
		} else {
			resId = Color.BLACK
		}

		backArrow?.imageTintList = ColorStateList.valueOf(resId)
		overflowIcon?.imageTintList = ColorStateList.valueOf(resId)
	}

}
