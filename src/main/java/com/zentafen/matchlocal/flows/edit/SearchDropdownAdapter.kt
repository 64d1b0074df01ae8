package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * The suggestions under a search field: the list is already the server's answer to the query, so
 * the field's own filtering leaves it whole.
 */
class SearchDropdownAdapter<T>(context: Context?, layoutId: Int, private val items: List<T>) :
    ArrayAdapter<T>(context!!, layoutId, items) {

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = items; count = items.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}
