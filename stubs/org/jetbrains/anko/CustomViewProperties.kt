// Stand-in for Anko's view property extensions (org.jetbrains.anko is not served): only the
// properties the code sets: a view's background colour (as a value or a colour resource), a text
// view's text and text colour from resources, an image view's image resource. Like Anko's, the
// resource properties have no getter.
@file:JvmName("CustomViewPropertiesKt")

package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setBackgroundColor(ContextCompat.getColor(context, value))

var TextView.textResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setText(value)

var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setImageResource(value)
