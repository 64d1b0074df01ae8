// Stand-in for Anko's view property extensions (org.jetbrains.anko is not served): only the
// property the code sets, a view's background colour.
@file:JvmName("CustomViewPropertiesKt")

package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
