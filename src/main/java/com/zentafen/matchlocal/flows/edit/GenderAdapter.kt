/*
 * Shows a single-choice list of GenderOption rows, each with its name and a blue check mark when
 * selected. The adapter keeps its own list of the options. A row tap, wired by the matching
 * ViewBinding class, marks only the tapped option as checked, redraws every row and passes the
 * option to listener. Subclasses can replace row inflation and binding through the open create and
 * bind methods.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.android.matchmobile.R

open class GenderAdapter(context: Context, items: List<GenderOption>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * A new list, empty when the constructor gets null. It holds the same GenderOption objects as
     * the caller's list, so checking an option changes those shared objects.
     */
    val items: MutableList<GenderOption>
    var listener: OnGenderSelectedListener? = null

    init {
        this.items = mutableListOf()
        if (items != null) {
            this.items.addAll(items)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder can only return ItemViewHolder, even when
        // overridden.
        bindItemViewHolder(holder as ItemViewHolder, position)
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.editprofile_single_choice_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open fun bindItemViewHolder(holder: ItemViewHolder, position: Int) {
        val genderOption = items[position]
        holder.answerText!!.text = genderOption.name
        val isChecked = genderOption.isChecked
        if (isChecked) {
            holder.checkedImage!!.visibility = View.VISIBLE
            // SRC_IN replaces the icon's colour with the blue while keeping its shape.
            holder.checkedImage!!.setColorFilter(ContextCompat.getColor(holder.checkedImage!!.context, R.color.style_guide_blue), PorterDuff.Mode.SRC_IN)
            holder.answerText!!.setTextColor(ContextCompat.getColor(holder.answerText!!.context, R.color.style_guide_blue))
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the choice changes.
            holder.checkedImage!!.visibility = View.INVISIBLE
            holder.answerText!!.setTextColor(ContextCompat.getColor(holder.answerText!!.context, R.color.style_guide_almost_black_70_percent))
        }
    }

    interface OnGenderSelectedListener {

        fun onGenderSelected(genderOption: GenderOption)
    }

    /**
     * isChecked is mutable because the tap handler rewrites it on every option.
     */
    class GenderOption(val id: Int, val name: String, var isChecked: Boolean)

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.answerText)
        lateinit var answerText: TextView
        @BindView(R.id.checkedImage)
        lateinit var checkedImage: AppCompatImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick
        fun onItemClick() {
            // adapterPosition is NO_POSITION (-1) while an update is pending, and the range check
            // drops such taps.
            val position = adapterPosition
            if (position >= 0 && position < items.size) {
                var itemChecked = 0
                for (item in items) {
                    // Each option is compared with a running index. Tapping position 2 of 4 gives
                    // false, false, true, false. Tapping the option that is already checked leaves
                    // it checked.
                    item.isChecked = itemChecked++ == position
                }
                val genderOption = items[position]
                // A full refresh is needed because the previously checked row changes as well as
                // the tapped one.
                notifyDataSetChanged()
                // The listener runs only after the state and redraw are done, and is skipped when
                // none is set.
                listener?.onGenderSelected(genderOption)
            }
        }
    }
}
