/*
 * A plain Button subclass; @JvmOverloads supplies the constructor overloads needed for both code
 * and XML inflation.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.self.interests

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class InterestsButton @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Button(context, attrs, defStyleAttr)
