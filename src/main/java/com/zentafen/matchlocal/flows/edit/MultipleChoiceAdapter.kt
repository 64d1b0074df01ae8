/*
 * Shows a multi-select list of Answer rows, each with a checkbox and blue text when selected. A
 * tap toggles the tapped answer. The answer whose text matches the localized "no preference"
 * string excludes all the others. After each tap every row is redrawn and listener receives the
 * tapped Answer. The open create and bind methods let subclasses change rows.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import java.util.Locale

open class MultipleChoiceAdapter(context: Context, answers: List<Answer>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * A new list, empty when the constructor gets null. It holds the caller's Answer objects, so
     * selection changes are visible through the caller's references.
     */
    val answers: MutableList<Answer>
    var listener: OnAnswerSelectedListener? = null

    init {
        this.answers = mutableListOf()
        if (answers != null) {
            this.answers.addAll(answers)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as ItemViewHolder, position)
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.editprofile_multiple_choice_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    open fun bindItemViewHolder(holder: ItemViewHolder, position: Int) {
        val answer = answers[position]
        holder.answerText!!.text = answer.answerText
        val isSelected = answer.isSelected
        if (isSelected) {
            // The checkbox is set from the model on every bind because holders are recycled across
            // rows.
            holder.checkbox!!.isChecked = true
            holder.answerText!!.setTextColor(ContextCompat.getColor(holder.answerText!!.context, R.color.style_guide_blue))
        } else {
            holder.checkbox!!.isChecked = false
            holder.answerText!!.setTextColor(ContextCompat.getColor(holder.answerText!!.context, R.color.style_guide_almost_black_70_percent))
        }
    }

    interface OnAnswerSelectedListener {

        fun onAnswerSelected(answer: Answer)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.answerText)
        lateinit var answerText: TextView
        @BindView(R.id.checkbox)
        lateinit var checkbox: CheckBox

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick
        fun onItemClick() {
            val position = adapterPosition
            // Ignores NO_POSITION (-1) and stale positions.
            if (position >= 0 && position < answers.size) {
                val checkedAnswer = answers[position]
                // "No preference" excludes every other answer, and any other answer excludes "no preference"
                if (checkedAnswer.answerText.lowercase(Locale.getDefault()) == inflater.context.getString(R.string.profile_edit_no_preference).lowercase(Locale.getDefault())) {
                    // This also clears "no preference" itself, so the toggle below always turns it
                    // on. Tapping it again while it is selected leaves it selected.
                    for (answer in answers) {
                        answer.isSelected = false
                    }
                } else {
                    // Only the "no preference" answer is cleared. Other selections stay, and the
                    // toggle below can deselect the tapped answer, so the list can end with
                    // nothing selected.
                    for (answer in answers.filter { answer -> answer.answerText.lowercase(Locale.getDefault()) == inflater.context.getString(R.string.profile_edit_no_preference).lowercase(Locale.getDefault()) }) {
                        answer.isSelected = false
                    }
                }
                checkedAnswer.isSelected = !checkedAnswer.isSelected
                // A full refresh covers the rows cleared above as well as the tapped one.
                notifyDataSetChanged()

                listener?.onAnswerSelected(checkedAnswer)
            }
        }
    }
}
