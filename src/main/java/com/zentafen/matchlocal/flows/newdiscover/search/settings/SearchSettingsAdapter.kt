/*
 * Turns a list of string resource ids into tappable section rows. Each id is used twice, as the
 * row's title and as the value handed to the listener, so the caller recognises the tapped section
 * by the same id it passed in.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel

/**
 * The settings screen's sections (appearance, background, lifestyle), one row each, titled by its
 * string id; a tap hands that id to the listener.
 */
class SearchSettingsAdapter(
    private val context: Context,
    private val sectionIds: List<Int>,
    private val listener: SearchSettingsClickListener,
    private val viewModel: SearchSettingsViewModel
) : RecyclerView.Adapter<SearchSettingsAdapter.SectionHolder>() {

    interface SearchSettingsClickListener {
        fun onSettingClicked(settingId: Int)
    }

    class SectionHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_search_settings_section, parent, false))

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val sectionId = sectionIds[position]
        holder.itemView.requireViewById<TextView>(R.id.sectionTitle).text = context.getString(sectionId)
        /**
         * Set again on every bind with this position's id, so a recycled row reports the section
         * it now shows, not the one it showed before.
         */
        holder.itemView.setOnClickListener { listener.onSettingClicked(sectionId) }
    }

    override fun getItemCount() = sectionIds.size
}
