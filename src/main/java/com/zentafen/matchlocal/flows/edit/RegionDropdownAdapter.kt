package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.widget.ArrayAdapter
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ChoiceItem

/** The region search's dropdown: one row per region, showing its name. */
class RegionDropdownAdapter(context: Context?, resource: Int, items: List<ChoiceItem>) :
    ArrayAdapter<ChoiceItem>(context!!, resource, items)
