/*
 * Shows a list of answers as buttons in a RecyclerView and lets at most one of them be selected. A
 * click updates selectedPosition, rebinds the old and new rows so that only the chosen button
 * shows as selected, and reports the answer to the listener. getSelectedAnswer returns the current
 * choice, or null if nothing is chosen.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer

open class SingleChoiceAdapterV2(mContext: Context, answerList: List<Answer>, mOnItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context = mContext
    /**
     * A copy of the list passed to the constructor, filled in init, so later changes to the
     * caller's list are not seen here.
     */
    private val items = ArrayList<Answer>()
    private var itemClickListener: OnItemClickListener = mOnItemClickListener
    private val inflater = LayoutInflater.from(context)
    /**
     * -1 means nothing is selected yet; getSelectedAnswer returns null for it, as it does for any
     * index outside items.
     */
    private var selectedPosition = -1
    fun getItemClickListener(): OnItemClickListener {
        return itemClickListener
    }

    inner class ButtonViewHolder : RecyclerView.ViewHolder {
        @BindView(R.id.button)
        lateinit var mButton: Button

        constructor(view: View) : super(view) {
            ButterKnife.bind(this, view)
        }

        @OnClick(R.id.button)
        fun onItemClicked() {
            selectItem(adapterPosition)
        }

    }

    private fun selectItem(adapterPosition: Int) {
        // A click on a row that has no adapter position (being removed or not yet laid out) is
        // ignored. The old row is notified before selectedPosition changes, so it rebinds as
        // unselected.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        notifyItemChanged(selectedPosition)
        selectedPosition = adapterPosition
        notifyItemChanged(selectedPosition)
        itemClickListener.onItemClick(items[adapterPosition])
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning a ButtonViewHolder, as this class's
        // version does.
        bindButton(viewHolder as ButtonViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createButtonViewHolder(parent, viewType)
    }

    fun bindButton(holder: SingleChoiceAdapterV2.ButtonViewHolder, position: Int) {
        val answer = items[position]
        holder.mButton.text = answer.answerText
        holder.mButton.isSelected = position == selectedPosition
    }

    fun createButtonViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceAdapterV2.ButtonViewHolder {
        val view = inflater.inflate(R.layout.newonboarding_single_choice_item_v2, parent, false)
        return ButtonViewHolder(view)
    }

    override fun getItemCount() = items.size

    fun getSelectedAnswer(): Answer? {
        return if (selectedPosition >= 0 && selectedPosition < items.size) {
            items[selectedPosition]
        } else null
    }

    interface OnItemClickListener {
        fun onItemClick(item: Answer)
    }

    init {
        items.addAll(answerList)
    }
}
