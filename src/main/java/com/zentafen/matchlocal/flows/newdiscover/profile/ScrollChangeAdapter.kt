/*
 * Wraps a lambda as a NestedScrollView.OnScrollChangeListener, passing the view and the new and
 * old scroll offsets through unchanged and in order.
 */
package com.zentafen.matchlocal.flows.newdiscover.profile

import androidx.core.widget.NestedScrollView

class ScrollChangeAdapter(private val callback: (NestedScrollView, Int, Int, Int, Int) -> Unit) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        callback.invoke(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
