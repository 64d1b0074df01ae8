package com.zentafen.matchlocal.flows.videodate.call

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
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
