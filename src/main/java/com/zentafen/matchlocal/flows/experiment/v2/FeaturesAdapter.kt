/*
 * Binds each FeatureItem to an abtest_item row: its name, its key, and a checkbox ticked from
 * enabled. The list is fixed when the adapter is made, and the adapter does not follow later
 * changes to it.
 */
package com.zentafen.matchlocal.flows.experiment.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.experiment.FeatureItem

/** One row per feature: its name, its store key, and a tick when the member has it. */
class FeaturesAdapter(private val items: List<FeatureItem>) : RecyclerView.Adapter<FeaturesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the holder is created if the layout lacks the id.
         */
        val name: TextView = view.requireViewById(R.id.testName)
        val key: TextView = view.requireViewById(R.id.variantName)
        val enabled: CheckBox = view.requireViewById(R.id.checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.abtest_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.key.text = item.key
        // The checkbox only shows the value. No listener is set, so a tick by the member is not
        // written back, and a recycled row takes its state from the item again at each bind.
        holder.enabled.isChecked = item.enabled
    }

    override fun getItemCount() = items.size
}
