package com.zentafen.matchlocal.flows.videodate.call

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.zentafen.matchlocal.util.DimensionUtils
import kotlin.properties.ReadOnlyProperty

/** The view binding of the fragment's current view, bound on each use. */
fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bind(fragment.requireView()) }

/** A result the page opened from this one left under the key (see ReportConfirmDialogFragment). */
fun <T> Fragment.getNavigationResult(key: String): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/** A blurred copy: scaled down to an eighth and back up with filtering. */
fun Bitmap.blur(context: Context): Bitmap {
    val small = Bitmap.createScaledBitmap(this, maxOf(1, width / 8), maxOf(1, height / 8), true)
    return Bitmap.createScaledBitmap(small, width, height, true)
}

fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)

fun View.show() {
    visibility = View.VISIBLE
}

/** Called with the bar and the new rating each time the member changes it. */
fun RatingBar.onRatingChanged(listener: (RatingBar, Float) -> Unit) {
    onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { bar, rating, _ -> listener(bar, rating) }
}

/** Back presses go to [onBack] while the activity lives. */
fun FragmentActivity.handleBackPress(onBack: () -> Unit) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    })
}

/** Shows [textRes] in the style and font given, underlined, all of it a link to [onClick]. */
fun TextView.setClickable(textRes: Int, styleRes: Int, fontRes: Int, onClick: () -> Unit) {
    setTextAppearance(styleRes)
    text = context.getString(textRes)
    typeface = ResourcesCompat.getFont(context, fontRes)
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    setOnClickListener { onClick() }
}

/** A navigation action with its arguments (the Safe Args directions that carry some). */
class ArgsDirections(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId() = actionId

    override fun getArguments() = arguments
}
