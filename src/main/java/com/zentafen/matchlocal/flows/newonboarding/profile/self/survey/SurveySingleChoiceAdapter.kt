/*
 * Shows a list of answers as radio-button rows and keeps exactly one row position marked as
 * selected. Each bind checks a row's radio only if its position equals selectedPosition. Tapping a
 * row redraws the old and new rows and then passes the new position to the listener.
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

internal class SurveySingleChoiceAdapter(context: Context, items: List<Answer>) : RecyclerView.Adapter<SurveySingleChoiceAdapter.ViewHolder>() {
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts at 0, so the first row shows as checked before any tap.
     */
    var selectedPosition: Int = 0
    /**
     * Takes a snapshot, so later changes to the caller's list do not reach the adapter.
     */
    private var answers: List<Answer> = items.toList()
    /**
     * This must be set before any row is tapped, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemSelectedListener: OnItemSelectedListener

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = inflater.inflate(R.layout.onboarding_radio_button_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // Rebinding every row this way ensures that only one radio appears checked, even when row
        // views are recycled.
        viewHolder.mRadio.isChecked = i == selectedPosition
        viewHolder.mText.text = answers[i].answerText
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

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

        private fun selectItem(position: Int) {
            // The old row is refreshed so it redraws unchecked, and then the new row so it redraws
            // checked. For example, tapping row 3 while row 0 is selected rebinds rows 0 and 3.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            if (onItemSelectedListener != null)
                onItemSelectedListener.onItemSelected(selectedPosition)
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
