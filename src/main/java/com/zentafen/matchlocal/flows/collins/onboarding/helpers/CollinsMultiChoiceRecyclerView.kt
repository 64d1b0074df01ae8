/*
 * A plain RecyclerView subclass; @JvmOverloads gives it Java constructors taking a context,
 * optional attributes and an optional default style attribute.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.helpers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CollinsMultiChoiceRecyclerView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
