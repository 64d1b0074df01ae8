/*
 * Lists answers as a single-choice radio list. The checked row is set only in onBindViewHolder
 * from selectedPosition, so a tap refreshes the old and new rows and then reports the new position
 * to listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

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

class RadioButtonAdapterV2(context: Context, items : List<Answer>) : RecyclerView.Adapter<RadioButtonAdapterV2.ViewHolder>(){

    private val answers : List<Answer> = items
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * -1 means no answer chosen yet; only row taps change it.
     */
    var selectedPosition : Int = -1
        private set
    var listener : SelectionListener? = null

    override fun getItemCount(): Int  = answers.size

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // Set on every bind so recycled rows never keep an earlier check.
        viewHolder.mRadio.isChecked = i == selectedPosition
        viewHolder.mText.text = answers[i].getAnswerText();
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v = inflater.inflate(R.layout.onboarding_radio_button_item_v2, viewGroup, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.radioButton) lateinit var mRadio: RadioButton
        @BindView(R.id.text) lateinit var mText: TextView
        init {
            ButterKnife.bind(this, itemView)
        }
        @OnClick(R.id.list_item) fun onItemClick() {
            selectPosition(adapterPosition)
        }

        private fun selectPosition(i: Int) {
            // Both rows are rebound; e.g. moving from 2 to 5 redraws row 2 unchecked and row 5
            // checked.
            notifyItemChanged(selectedPosition)
            selectedPosition = i
            notifyItemChanged(selectedPosition)
            // Tapping the already selected row reports the same position again.
            listener?.onSelected(selectedPosition)
        }
    }

    interface SelectionListener {
        fun onSelected(position: Int)
    }
}
