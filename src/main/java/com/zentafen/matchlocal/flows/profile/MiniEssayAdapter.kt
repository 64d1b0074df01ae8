/*
 * Shows a fixed list of mini essays in a RecyclerView, one MiniEssayView per row, filled with that
 * essay's title, text and id. The list is used as given and never changed here, so the item count
 * is always the list's size.
 */
package com.zentafen.matchlocal.flows.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * The mini essays left over after the profile's fixed essay slots, one under another.
 */
class MiniEssayAdapter(private val essays: List<EssayData.Essay>) :
    RecyclerView.Adapter<MiniEssayAdapter.ViewHolder>() {

    class ViewHolder(val view: MiniEssayView) : RecyclerView.ViewHolder(view)

    /**
     * Each row spans the parent's width and grows to fit its essay text.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = MiniEssayView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val essay = essays[position]
        holder.view.bind(essay.title, essay.text, essay.id)
    }

    override fun getItemCount(): Int = essays.size
}
