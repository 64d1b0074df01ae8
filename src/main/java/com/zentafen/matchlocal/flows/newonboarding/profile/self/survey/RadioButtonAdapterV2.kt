/*
 * Shows a fixed list of Answer texts as rows with radio buttons and keeps track of one chosen
 * index. A click on a row's list_item view goes through the holder's selectItem. That method moves
 * selectedPosition and asks RecyclerView to rebind the old and new rows, so onBindViewHolder
 * checks only the matching row, then it tells the optional listener. selectedPosition starts at -1
 * for no choice, and only the holder can change it.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer

class RadioButtonAdapterV2(context: Context, items: List<Answer>) : RecyclerView.Adapter<RadioButtonAdapterV2.ViewHolder>() {

    private val inflater: LayoutInflater

    /**
     * Copied with toList at construction, so later changes to the caller's list neither add rows
     * nor shift indexes.
     */
    private val answers: List<Answer>

    var selectedPosition = -1
        /**
         * Callers can read this, but only selectItem writes it, so every change also redraws the
         * affected rows.
         */
        private set

    /**
     * Optional; while it is null, a click still updates the selection and the rows.
     */
    var listener: OnItemSelectedListener? = null

    init {
        answers = items.toList()
        inflater = LayoutInflater.from(context)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(selectedPosition: Int)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The checked state is set again on every bind, so a recycled holder never keeps an old
        // check; with selectedPosition 2, only row 2 shows as checked.
        viewHolder.mRadio.isChecked = position == selectedPosition
        viewHolder.mText.text = answers[position].getAnswerText()
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.onboarding_radio_button_item_v2, viewGroup, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.radioButton)
        lateinit var mRadio: RadioButton
        @BindView(R.id.text)
        lateinit var mText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            selectItem(adapterPosition)
        }

        // Redraws the previous and the new selection, then reports the new one.
        private fun selectItem(position: Int) {
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            listener?.onItemSelected(selectedPosition)
        }
    }
}
