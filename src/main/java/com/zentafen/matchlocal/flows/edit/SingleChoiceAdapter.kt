/*
 * Shows a list of answers as single-choice rows in a RecyclerView, with a "no answer" row placed
 * first. The answers list is the shared state: the init block fills it, bindItem renders each
 * entry's isSelected flag, and a row click rewrites every flag so that only the clicked answer
 * stays selected, then rebinds all rows and reports the answer to mListener.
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
import com.zentafen.android.networklib.model.Answer

class SingleChoiceAdapter(context: Context, answers: List<Answer>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnAnswerSelectedListener {
        fun onAnswerSelected(selectedAnswer: Answer)
    }

    /**
     * Public row list, distinct from the constructor parameter of the same name; inside the init
     * block's run, this refers to the parameter, hence the qualified this@SingleChoiceAdapter when
     * adding rows.
     */
    val answers = mutableListOf<Answer>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var mListener: OnAnswerSelectedListener? = null
        private set

    init {
        // A null list leaves the adapter empty, and an empty list gets no placeholder row. For
        // three answers with none selected, the rows become the placeholder plus the three, and
        // the placeholder at index 0 is the one marked selected.
        answers?.run {
            if (!this.isEmpty()) {
                // insert empty option
                this@SingleChoiceAdapter.answers.add(0, Answer(get(0).questionId, get(0).attributeId, context.getString(R.string.profile_edit_no_answer)))
                if (this.none { it.isSelected }) {
                    this@SingleChoiceAdapter.answers[0].isSelected = true
                }
            }
            this@SingleChoiceAdapter.answers.addAll(this)
        }
    }

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as ItemViewHolder, position)

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.editprofile_single_choice_item, parent, false)
        return ItemViewHolder(view)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val answer = answers[position]
        holder.answerText.text = answer.answerText
        // INVISIBLE rather than GONE keeps the checkmark's layout space, so the row layout does
        // not shift between states; selected rows get a blue tint on the mark and blue text.
        when (answer.isSelected) {
            true -> {
                holder.checkedImage.visibility = View.VISIBLE
                val selectedColor = ContextCompat.getColor(holder.checkedImage.context, R.color.style_guide_blue)
                holder.checkedImage.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                val textColor = ContextCompat.getColor(holder.answerText.context, R.color.style_guide_blue)
                holder.answerText.setTextColor(textColor)
            }
            false -> {
                holder.checkedImage.visibility = View.INVISIBLE
                val textColor = ContextCompat.getColor(holder.answerText.context, R.color.style_guide_almost_black_70_percent)
                holder.answerText.setTextColor(textColor)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.answerText)
        lateinit var answerText: TextView

        @BindView(R.id.checkedImage)
        lateinit var checkedImage: AppCompatImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            // select only the clicked answer
            val position = adapterPosition
            // adapterPosition is -1 when the holder has no current position, so the range check
            // skips such clicks. notifyDataSetChanged is needed because the previously selected
            // row, wherever it is, must be redrawn unchecked.
            if (position >= 0 && position < answers.size) {
                answers.forEachIndexed{ index, answer ->
                    answer.isSelected = index == position
                }
                val clickedAnswer = answers[position]
                notifyDataSetChanged()
                mListener?.onAnswerSelected(clickedAnswer)
            }
        }
    }
}
