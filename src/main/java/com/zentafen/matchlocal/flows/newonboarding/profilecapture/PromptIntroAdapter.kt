/*
 * Lists essay prompt items in a RecyclerView with two row kinds: a filled row for each item whose
 * essay is non-null and a static add row for the rest. A filled row shows the headline and essay,
 * with a red dashed border when the item is required and a blue stroke otherwise. Tapping a filled
 * row opens a popup offering replace or update, and each choice goes to the listener with that
 * row's item. Tapping an add row asks the listener to add an essay for the first item without
 * essay text. Callers push edits back through updateEssay, which copies the new values into the
 * existing item and redraws every row.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.android.matchmobile.R

@SuppressLint("NotifyDataSetChanged")
class PromptIntroAdapter(context: Context, items: List<EssayItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_SELECTED = 1
        const val TYPE_EMPTY = 2
    }

    var listener: Listener? = null
    /**
     * The cast keeps the caller's list object rather than copying it, so the in-place edits made
     * by updateEssay are also visible through the caller's reference.
     */
    @Suppress("UNCHECKED_CAST")
    private val items = items as MutableList<EssayItem>
    private val inflater = LayoutInflater.from(context)

    /**
     * Mutates the existing item instead of replacing the list entry, so its index stays the same.
     * A full refresh is used because the row's view type changes when essay goes from null to set.
     */
    fun updateEssay(item: EssayItem, essayItem: EssayItem) {
        item.id = essayItem.id
        item.promptId = essayItem.promptId
        item.essay = essayItem.essay
        item.headline = essayItem.headline
        item.position = essayItem.position
        notifyDataSetChanged()
    }

    interface Listener {
        fun onAddEssay(item: EssayItem)
        fun onUpdateEssay(item: EssayItem)
        fun onReplaceEssay(item: EssayItem)
    }

    override fun getItemViewType(position: Int): Int {
        // Only null counts as empty here, so an item whose essay is an empty string still gets the
        // filled layout.
        return if (items[position].essay != null) TYPE_SELECTED else TYPE_EMPTY
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, typeId: Int): RecyclerView.ViewHolder {
        return when (typeId) {
            TYPE_SELECTED -> {
                ViewHolder(inflater.inflate(R.layout.newonboarding_prompt_intro_selected_item, viewGroup, false))
            }

            else -> {
                EmptyHolder(inflater.inflate(R.layout.newonboarding_prompt_intro_item, viewGroup, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add rows have nothing to bind, because their layout is static.
        if(holder is ViewHolder) {
            val item = items[position]
            holder.headline.text = item.headline
            holder.essay.text = item.essay
            if(item.isRequired) {
                holder.rowItemView.setBackgroundResource(R.drawable.mini_essay_red_dashed_rounded_rectangle)
            } else {
                holder.rowItemView.setBackgroundResource(R.drawable.mini_essay_blue_stroke_rounded_rectangle)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            // Ignores which add row was tapped and picks the first item whose essay is null or
            // empty. first() throws NoSuchElementException when no item matches.
            listener?.onAddEssay(items.asSequence().filter { it.essay.isNullOrEmpty() }.first())
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.headline)
        lateinit var headline: TextView

        @BindView(R.id.essay)
        lateinit var essay: TextView

        @BindView(R.id.list_item)
        lateinit var rowItemView: View

        @BindView(R.id.editEssay)
        lateinit var editEssay: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            // The menu is anchored to the edit icon even though the tap can land anywhere on the
            // row.
            showEditMenu(editEssay)
        }

        private fun showEditMenu(view: View) {
            val popup = PopupMenu(view.context, view)
            popup.menuInflater.inflate(R.menu.prompt_intro_edit_menu, popup.menu)
            popup.setOnMenuItemClickListener {
                when (it.itemId) {
                    // adapterPosition is read at the moment a menu item is picked, so it reflects
                    // the row's current position rather than its position when it was bound.
                    R.id.replace -> listener?.onReplaceEssay(items[adapterPosition])
                    R.id.update -> listener?.onUpdateEssay(items[adapterPosition])

                }
                // Returning true marks every menu click as handled, including item ids outside the
                // two cases above.
                return@setOnMenuItemClickListener true
            }
            popup.show()
        }

    }
}
