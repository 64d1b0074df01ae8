/*
 * Backs a RecyclerView of checkbox rows, one per Answer, where tapping a row flips that answer's
 * isSelected flag. The constructor copies the incoming answers into its own list and passes that
 * list with key to AnswerListHelper.markSelected before any row is bound. Subclasses can replace
 * row creation and binding through createItemViewHolder and bindItem, and can react to toggles
 * through onAnswerChanged. An outside AnswerSelectedListener hears about each toggle afterwards,
 * and getSelectedValues turns the current selection into one string.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.util.AnswerListHelper

open class MultiChoiceAdapterV2(
    context: Context,
    items: List<Answer>,
    key: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater
    private var listener: AnswerSelectedListener? = null
    val answers: MutableList<Answer>

    interface AnswerSelectedListener {
        fun onAnswerSelected(answer: Answer)
    }

    /**
     * Only the list is new. The Answer objects are the same references as in items, so toggles are
     * visible to whoever holds items.
     */
    init {
        answers = mutableListOf()
        answers.addAll(items)
        AnswerListHelper.markSelected(key, answers)
        this.inflater = LayoutInflater.from(context)
    }

    fun setListener(listener: AnswerSelectedListener?) {
        this.listener = listener
    }

    fun getListener(): AnswerSelectedListener? {
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder is typed to return ItemViewHolder.
        bindItem(holder as ItemViewHolder, position)
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    open fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = answers[position]
        holder.mCheckBox.isChecked = item.isSelected
        holder.mAnswerView.text = item.answerText
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.newonboarding_multi_choice_item_v2, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Joins the answerValue of selected, non-default answers with ", " in list order. For example,
     * selected values 1 and 3 plus a selected default give "1, 3", and no qualifying selection
     * gives an empty string.
     */
    fun getSelectedValues(): String {
        val sb = StringBuilder()
        val size = answers.size
        for (i in 0 until size) {
            val answer = answers[i]
            if (!answer.isDefault && answer.isSelected) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(answer.answerValue)
            }
        }
        return sb.toString()
    }

    open fun onAnswerChanged(answer: Answer) {
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.checkbox)
        lateinit var mCheckBox: CheckBox

        @BindView(R.id.text)
        lateinit var mAnswerView: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            // adapterPosition can be RecyclerView.NO_POSITION, which is -1, while the adapter is
            // updating, and the range check skips that case.
            val position = adapterPosition
            if (position in 0..(answers.size - 1)) {
                val item = answers[position]
                // Order matters: the subclass hook sees the new state, notifyItemChanged rebinds
                // the checkbox from it, and only then is the external listener told.
                item.isSelected = !item.isSelected
                onAnswerChanged(item)
                notifyItemChanged(position)

                listener?.onAnswerSelected(item)
            }
        }
    }
}
