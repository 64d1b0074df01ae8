/*
 * Turns a flat list of EditListItem rows into a RecyclerView of section headers and tappable
 * seeking-preference rows. An item with a question binds a QuestionViewHolder, which shows the
 * question title, a one-line summary built by formatAnswers, and an icon that getIconRes picks
 * from the question's formKey. An item without a question binds a HeaderViewHolder, which shows
 * only its title. Assigning items replaces the whole list and redraws every row. Taps on question
 * rows go to listener with the tapped item; the listener is read at click time, so it may be set
 * after the adapter is attached.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.ResponseCodes
import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.util.HeightConverter

private const val VIEW_TYPE_QUESTION = 2

class EditSeekAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ItemSelectListener {
        fun onItemSelected(item: EditListItem)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Each assignment calls notifyDataSetChanged, which rebinds every visible row; the adapter
     * sends no per-item change notices.
     */
    var items: List<EditListItem> = ArrayList()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    /**
     * Maps each formKey to an icon. Keys missing from this map, including a null formKey passed as
     * "", fall back to the exercise icon in getIconRes.
     */
    private val iconResByFormKey = ArrayMap<String, Int>().apply {
        put("heightSeek", R.drawable.ic_height)
        put("seekBodyType", R.drawable.ic_bodytype)
        put("seekAge", R.drawable.ic_age)
        put("seekEthnicity", R.drawable.ic_ethnicity)
        put("seekReligion", R.drawable.ic_faith)
        put("seekEducation", R.drawable.ic_education)
        put("seekDrink", R.drawable.ic_drink)
        put("seekSmoke", R.drawable.ic_smoke)
        put("seekMarital", R.drawable.ic_relationships)
        put("seekWantKids", R.drawable.ic_wantkids)
        put("seekHaveKids", R.drawable.ic_havekids)
        put("seekLanguage", R.drawable.ic_languages)
        put("seekPolitic", R.drawable.ic_politics)
        put("seekHavePet", R.drawable.ic_pets)
        put("seekExercise", R.drawable.ic_exercise)
    }


    var listener: ItemSelectListener? = null

    /**
     * Returns the mapped drawable, or ic_exercise when the key is absent or maps to null, so every
     * question row gets an icon.
     */
    fun getIconRes(formKey: String): Int {

        return if (iconResByFormKey.containsKey(formKey)) {
            iconResByFormKey[formKey] ?: R.drawable.ic_exercise
        } else {
            R.drawable.ic_exercise
        }
    }

    /**
     * Builds the summary text for one question. Height reads the answers at fixed indices 2 and 3
     * as its bounds. Pets turn the selected answer values into display text through ResponseCodes.
     * Every other key lists the selected answers' texts. Rows with nothing to show read as no
     * preference.
     */
    private fun formatAnswers(formKey: String, answers: List<Answer>): String {
        val str = StringBuilder()
        if ("heightSeek" == formKey) {
            // Needs at least four answers whose answerValue parses as Int, or this throws. The
            // lower bound is raised to at least 132 and the upper bound capped at 208. For
            // example, values 120 and 215 show as 132 to 208, while 150 and 180 pass unchanged.
            var minValue = 132

            if (answers[2].answerValue.toInt() >= 132) {
                minValue = answers[2].answerValue.toInt()
            }

            var maxValue = 208
            if (answers[3].answerValue.toInt() <= 208) {
                maxValue = answers[3].answerValue.toInt()
            }
            // Each bound becomes a pair whose first and second parts fill the text_height
            // placeholders; the two results then fill text_edit_seek_height.
            val minValues = HeightConverter.cmToFeetAndInches(minValue)
            val maxValues = HeightConverter.cmToFeetAndInches(maxValue)
            return inflater.context.getString(R.string.text_edit_seek_height,
                inflater.context.getString(R.string.text_height, minValues.first, minValues.second),
                inflater.context.getString(R.string.text_height, maxValues.first, maxValues.second))
        }else if("seekHavePet" == formKey){
            // The values of the selected answers are joined with commas into one lookup key, so
            // selected values 1 and 3 give "1,3".
            val petKey = answers.filter {
                it.isSelected
            }.map {
                it.answerValue
            }.joinToString(",") { it }
            var petValue = ResponseCodes.lookup(inflater.context, petKey)
            // A blank lookup result falls back to the no-preference text.
            if (petValue.isBlank()) {
                petValue = inflater.context.getString(R.string.profile_edit_no_preference)
            }
            return petValue
        } else {
            // Each selected text is followed by ", " and the last separator is then removed, so
            // Yes and No become "Yes, No". With nothing selected the builder stays blank and the
            // no-preference text is shown.
            answers.forEach { answer ->
                if (answer.isSelected) {
                    str.append(answer.answerText).append(", ")
                }
            }
            return if (str.isBlank()) inflater.context.getString(R.string.profile_edit_no_preference) else str.removeSuffix(", ")
                .toString()
        }
    }

    override fun getItemViewType(position: Int): Int {

        val item = items[position]
        // The view type depends only on whether the item has a question, so header and question
        // rows never share a holder.
        return if (item.question != null) {
            VIEW_TYPE_QUESTION
        } else {
            VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        return if (viewType == VIEW_TYPE_QUESTION) {
            val v = inflater.inflate(R.layout.seeking_advance_edit_profile_item, parent, false)
            QuestionViewHolder(v)
        } else {
            val v = inflater.inflate(R.layout.seeking_advance_edit_profile_header_item, parent, false)
            HeaderViewHolder(v)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Holders are matched by class to the type created in onCreateViewHolder, so each row gets
        // the bind method of its own layout.
        if (holder is QuestionViewHolder) {
            holder.bind(item)
        } else if (holder is HeaderViewHolder) {
            holder.bind(item)
        }

    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: EditListItem) {
            // The header layout must contain this view; the !! throws if it is missing.
            val titleView = itemView.findViewById<TextView>(ViewIds.header)!!
            titleView.text = item.title
        }
    }

    inner class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // constructor
        init {
            // One listener is set per holder when it is created and reused across rebinds.
            // adapterPosition is NO_POSITION while the row's position is unknown, for instance
            // after notifyDataSetChanged until the next layout pass; the check keeps items from
            // being indexed with -1.
            itemView.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener?.onItemSelected(items[pos])
            }
        }

        fun bind(item: EditListItem) {
            val question = item.question
            // getItemViewType only routes items with a question here, so the null case binds
            // nothing.
            if (question != null) {
                itemView.findViewById<TextView>(ViewIds.qFormKey)!!.text = question.displayTitle
                // A null formKey becomes "", which takes the generic summary branch and the
                // fallback icon. answerList must be non-null, since the cast throws otherwise.
                itemView.findViewById<TextView>(ViewIds.qValue)!!.text =
                    formatAnswers(question.formKey ?: "", question.answerList as List<Answer>)
                itemView.findViewById<ImageView>(ViewIds.icon)!!
                    .setImageResource(getIconRes(question.formKey ?: ""))
            }

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1

    }

}
