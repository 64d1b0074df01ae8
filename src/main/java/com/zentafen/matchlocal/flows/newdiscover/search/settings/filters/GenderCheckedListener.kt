/*
 * Wraps a Kotlin lambda as a RadioGroup checked-change listener and forwards the group and checked
 * id. A null group throws before the callback runs.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.filters

import android.widget.RadioGroup

internal class GenderCheckedListener(private val callback: (RadioGroup, Int) -> Unit): RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        callback(group!!, checkedId)
    }
}
