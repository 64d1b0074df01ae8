/*
 * Shows a fixed list of options as an expandable checklist. The answers of every option are
 * resolved once, when the adapter is built, and counts, items and rows all index that cache by
 * group position, then child position. The selection is only read: a row's box is set from the key
 * set on each bind, so a tap changes nothing here until that set holds the new key and the rows
 * are drawn again.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.options.model.SettingOption

/**
 * The settings sheets' checklist: one group per option, its answers as rows, each checked while its
 * key is in [selectedKeys] (the set the sheet edits).
 */
class OptionsExpandableAdapter(
    private val context: Context,
    private val options: List<SettingOption>,
    private val selectedKeys: Set<String>
) : BaseExpandableListAdapter() {

    /**
     * choices[g] holds the rows of options[g], so both lists share group positions.
     */
    private val choices = options.map { it.getChoices(context) }

    fun getChildOption(groupPosition: Int, childPosition: Int) = choices[groupPosition][childPosition]

    override fun getGroupCount() = options.size

    override fun getChildrenCount(groupPosition: Int) = choices[groupPosition].size

    override fun getGroup(groupPosition: Int) = options[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = getChildOption(groupPosition, childPosition)

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Children are identified by their choice's key rather than by position, which is what
     * hasStableIds below promises the list.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = getChildOption(groupPosition, childPosition).key.toLong()

    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_settings_option_group, parent, false)
        view.requireViewById<TextView>(R.id.optionTitle).setText(options[groupPosition].title)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_settings_option_choice, parent, false)
        val choice = getChildOption(groupPosition, childPosition)
        view.requireViewById<TextView>(R.id.optionText).text = choice.text
        // The set holds keys as strings: a choice keyed 7 shows checked only when "7" is in the
        // set.
        view.requireViewById<CheckBox>(R.id.checkbox).isChecked = selectedKeys.contains(choice.key.toString())
        return view
    }
}
