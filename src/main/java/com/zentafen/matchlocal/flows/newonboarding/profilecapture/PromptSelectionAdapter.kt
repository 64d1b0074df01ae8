/*
 * Lists prompt choices for picking one: the given items are shuffled once, at most five rows show
 * until showAll is set, and tapping a row passes that row's item to the listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import java.util.Collections

class PromptSelectionAdapter(
        context: Context,
        items: List<EssayItem>) : RecyclerView.Adapter<PromptSelectionAdapter.ViewHolder>() {

    private val items: MutableList<EssayItem>

    private val inflater: LayoutInflater

    interface SelectionListener {
        fun onItemSelected(essayItem: EssayItem)
    }

    var listener: SelectionListener? = null

    /**
     * Any assignment, even of the same value, calls notifyDataSetChanged so getItemCount is read
     * again.
     */
    var showAll = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every adapter instance.
         */
        private var initialCount = 5
    }

    init {
        // Shuffles the caller's list in place, so the caller sees the new order too and the first
        // five shown vary.
        Collections.shuffle(items)
        this.items = items as MutableList<EssayItem>
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val itemView: View = inflater.inflate(R.layout.newonboarding_prompt_selection_item, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.header.text = items[i].header
        holder.hint.text = items[i].hint
    }

    override fun getItemCount(): Int {
        // Twelve items show five until showAll is true, then twelve; three items show three either
        // way.
        return if (showAll) items.size else minOf(initialCount, items.size)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.header) lateinit var header: TextView
        @BindView(R.id.hint) lateinit var hint: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick fun onItemClick() {
            dispatchItemSelected(adapterPosition)
        }

        private fun dispatchItemSelected(position: Int) {
            listener?.onItemSelected(items[position])
        }
    }
}
