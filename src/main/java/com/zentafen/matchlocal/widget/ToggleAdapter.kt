/*
 * Keeps its own list of rows, which submitItems replaces whole, and binds each row to a title and
 * a switch. When a switch changes, it stores an updated copy of that row and then passes the copy
 * to the listener.
 */
package com.zentafen.matchlocal.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.toggles.ToggleItem

/**
 * A list of toggle rows; a row the user switches is reported with its new state.
 */
class ToggleAdapter<T : ToggleItem> : RecyclerView.Adapter<ToggleAdapter.ToggleViewHolder>() {

    private val items = mutableListOf<ToggleItem>()
    private var onItemToggled: ((ToggleItem) -> Unit)? = null

    fun submitItems(newItems: List<ToggleItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setOnItemToggledListener(listener: (ToggleItem) -> Unit) {
        onItemToggled = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ToggleViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false))

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.label
        // The old listener is removed before the checked state is set, because a recycled holder's
        // previous listener would otherwise fire and record the previous row as toggled.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.isChecked = item.isEnabled
        holder.toggle.setOnCheckedChangeListener { _, isChecked ->
            val toggled = item.copy(isEnabled = isChecked)
            // Uses the holder's current position rather than the position it was bound at, so the
            // change lands on the right row after the list shifts.
            items[holder.bindingAdapterPosition] = toggled
            onItemToggled?.invoke(toggled)
        }
    }

    override fun getItemCount() = items.size

    class ToggleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.notification_title)!!
        val toggle: SwitchCompat = view.findViewById<SwitchCompat>(R.id.notification_switch)!!
    }
}
