/*
 * Feeds an Android expandable list from a list of category titles and a map from each title to its
 * items: each group position picks a title, and that title keys the map to find the group's
 * children. Group rows show a category icon, the title and a count of selected items. Child rows
 * show the item text, coloured and check-marked by selection. The adapter only reads the two
 * collections, so after selection changes the owner must refresh the list for rows to repaint.
 */
package com.zentafen.matchlocal.flows.bucketlist

import android.content.Context
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.log.AppLogger

/**
 * Group order comes from the titles list, not from the map's key order; a title with no map entry
 * gives a group with no children.
 */
class BucketListAdapter(private val context: Context,
                        private val mBucketListCategoryTitles: List<String>,
                        private val mBucketListHashMap: LinkedHashMap<String, List<BucketListItem>>) : BaseExpandableListAdapter() {

    companion object {
        private val TAG = BucketListAdapter::class.java.simpleName
    }

    fun getGroupName(groupPosition: Int): String = mBucketListCategoryTitles[groupPosition]

    /**
     * Returns null when the group's title has no map entry; an out-of-range child position on an
     * existing list throws instead of returning null.
     */
    fun getChildItem(groupPosition: Int, childPosition: Int): BucketListItem? = mBucketListHashMap[mBucketListCategoryTitles[groupPosition]]?.get(childPosition)

    override fun getChild(groupPosition: Int, childPosition: Int): Any? = getChildItem(groupPosition, childPosition)

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        // The cast needs a child at this position; if the title has no map entry, the null result
        // makes this throw.
        val item = getChildItem(groupPosition, childPosition) as BucketListItem

        var bucketListItemView = convertView
        // A view is inflated only when the list has no recycled row to reuse.
        if (bucketListItemView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            bucketListItemView = inflater.inflate(R.layout.bucket_list_item, parent, false)
        }

        val bucketListItemTextView = bucketListItemView?.findViewById<TextView>(R.id.bucket_list_item_text)
        val bucketListItemCheckMarkImageView = bucketListItemView?.findViewById<ImageView>(R.id.bucket_list_item_check_mark)
        bucketListItemTextView?.text = item.text

        // Colour and check mark are set on every bind, for both states, because a recycled row
        // still carries the previous item's selection look.
        val matchBlueColor = ContextCompat.getColor(context, R.color.style_guide_match_blue)
        val almostBlackAt60PercentColor = ContextCompat.getColor(context, R.color.style_guide_almost_black_60_percent)
        val itemTextColor = if (item.isSelected) matchBlueColor else almostBlackAt60PercentColor
        bucketListItemTextView?.setTextColor(itemTextColor)

        bucketListItemCheckMarkImageView?.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE

        return bucketListItemView
    }

    /**
     * A title missing from the map counts as zero children instead of failing.
     */
    override fun getChildrenCount(groupPosition: Int): Int = mBucketListHashMap[mBucketListCategoryTitles[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): Any = getGroupName(groupPosition)

    override fun getGroupCount(): Int = mBucketListCategoryTitles.count()

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Example: a group with five items, two of them selected, gives 2, which feeds the subtitle.
     */
    private fun getSelectedCount(groupPosition: Int): Int = mBucketListHashMap[mBucketListCategoryTitles[groupPosition]]?.filter { it.isSelected }?.size ?: 0

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var groupView = convertView
        if (groupView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            groupView = inflater.inflate(R.layout.bucket_list_group, parent, false)
        }

        val groupIconImageView = groupView?.findViewById<ImageView>(R.id.bucket_list_group_image)
        val bucketListGroupTitleTextView = groupView?.findViewById<TextView>(R.id.bucket_list_group_title)
        val bucketListGroupSubTitleTextView = groupView?.findViewById<TextView>(R.id.bucket_list_group_sub_title)

        val title = getGroupName(groupPosition)
        val selectedCount = getSelectedCount(groupPosition)

        // Reset to visible first, because a recycled row may have been hidden by an earlier
        // unmatched title.
        groupIconImageView?.visibility = View.VISIBLE
        // Titles are matched by exact string equality against the known category titles; any other
        // title is trace-logged and gets an invisible icon that still keeps its space.
        if (title == BucketListDataUtils.adventureTitle) {
            groupIconImageView?.setImageResource(R.drawable.ic_bucketlist_adventure)
        } else if (title == BucketListDataUtils.personalGoalsTitle) {
            groupIconImageView?.setImageResource(R.drawable.ic_bucketlist_improvement)
        } else if (title == BucketListDataUtils.sportsTitle) {
            groupIconImageView?.setImageResource(R.drawable.ic_bucketlist_sports)
        } else if (title == BucketListDataUtils.travelTitle) {
            groupIconImageView?.setImageResource(R.drawable.ic_bucketlist_travel)
        } else {
            AppLogger.trace(TAG, "No icon for: $title")
            groupIconImageView?.visibility = View.INVISIBLE
        }

        bucketListGroupTitleTextView?.text = title

        // With 2 selected, the subtitle is the count string formatted with 2; with 0, it switches
        // to the none-selected text.
        if (selectedCount > 0) {
            bucketListGroupSubTitleTextView?.text = context.getString(R.string.blf_number_of_selected, selectedCount)
        } else {
            bucketListGroupSubTitleTextView?.text = context.getString(R.string.blf_none_selected)
        }

        return groupView
    }

    /**
     * Ids are plain positions, so they do not stay stable when the data shifts.
     */
    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
