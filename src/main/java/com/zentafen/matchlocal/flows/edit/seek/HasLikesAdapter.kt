/*
 * Shows answers in pairs, one row per pair, with a "has" checkbox for the first answer and a
 * "likes" checkbox for the second. The init block groups the flat list into petsMap, keyed by the
 * first answer's text; rows, clicks and getSelectedValues all read positions through the map's key
 * order, and checkbox clicks flip isSelected directly on the shared Answer objects.
 */
package com.zentafen.matchlocal.flows.edit.seek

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

class HasLikesAdapter(context: Context, items: List<Answer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    var petsMap = LinkedHashMap<String, List<Answer>>()
        private set

    init {
        // we normalize the list structure to group every 2 items together in a tuple
        for (i in 0 until items.size step 2) {
            if (i + 1 < items.size) {
                val key = items[i].answerText
                val pair = arrayListOf(items[i], items[i + 1])
                petsMap[key] = pair
            }
        }
    }

    override fun getItemCount(): Int = petsMap.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as ItemViewHolder, position)

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.editprofile_has_likes_choice_item, parent, false)
        return ItemViewHolder(view)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) = holder.bind(position)

    /**
     * Collects answerValue, converted with toInt(), of every selected answer across all pairs, in
     * row order with the "has" answer before the "likes" answer.
     */
    fun getSelectedValues(): List<Int> =
            petsMap.flatMap {
                it.value?.mapNotNull {
                    if (it?.isSelected == true) {
                        it.answerValue.toInt()
                    }
                    else null
                } ?: listOf()
            }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.answerText)
        lateinit var answerText: TextView

        @BindView(R.id.likesCheckbox)
        lateinit var likesCheckbox: CheckBox

        @BindView(R.id.hasCheckBox)
        lateinit var hasCheckBox: CheckBox

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(position: Int) {
            val groupKey = petsMap.keys.toList()[position]
            answerText.text = groupKey.trim().capitalize()
            val entries = petsMap[groupKey] as List<Answer?>
            hasCheckBox.isChecked = entries[0]?.isSelected ?: false
            likesCheckbox.isChecked = entries[1]?.isSelected ?: false
        }

        @OnClick(R.id.hasCheckBox)
        fun onOwnClicked() {
            // Toggles the first answer without notifying the adapter, since the CheckBox already
            // shows its own new state; a null entry stays null.
            val groupKey = petsMap.keys.toList()[adapterPosition]
            val entry = (petsMap[groupKey] as List<Answer?>)[0]
            entry?.isSelected = !(entry?.isSelected ?: true)
        }

        @OnClick(R.id.likesCheckbox)
        fun onLikeClicked() {
            val groupKey = petsMap.keys.toList()[adapterPosition]
            val entry = (petsMap[groupKey] as List<Answer?>)[1]
            entry?.isSelected = !(entry?.isSelected ?: true)
        }
    }
}
