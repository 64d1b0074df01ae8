/*
 * Shows bucket-list categories as expandable groups, with each group listing its items and a check
 * mark on the selected ones. A group's position indexes the title list, and that title keys the
 * map to find the group's items, so the two inputs must agree: a title missing from the map gives
 * an empty group. Group rows show an icon chosen by title and a count of selected items. Child
 * rows take their text color and check mark from each item's isSelected, so a change to isSelected
 * appears on the next bind.
 */
package com.zentafen.matchlocal.flows.bucketlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.logging.Logger

/**
 * The title list sets group order and count, while the map is only read by key, so the map's own
 * insertion order never reaches the screen.
 */
class BucketListExpandableListAdapter(private val context: Context,
                                      private val mBucketListCategoryTitles: List<String>,
                                      private val mBucketListHashMap: LinkedHashMap<String, List<BucketListItem>>) : BaseExpandableListAdapter() {

    companion object {
        private val TAG = BucketListExpandableListAdapter::class.java.simpleName
    }

    override fun getChild(groupPosition: Int, childPosition: Int) = getChildItem(groupPosition, childPosition)

    override fun getGroup(groupPosition: Int) = getGroupTitle(groupPosition)

    /**
     * Looks up by title, then by index. A title absent from the map gives null, and an index past
     * the list's end throws, as List.get does.
     */
    fun getChildItem(groupPosition: Int, childPosition: Int):BucketListItem? = mBucketListHashMap[getGroupTitle(groupPosition)]?.get(childPosition)

    override fun getChildrenCount(groupPosition: Int): Int = mBucketListHashMap[getGroupTitle(groupPosition)]?.size ?: 0

    fun getGroupTitle(groupPosition: Int) = mBucketListCategoryTitles[groupPosition]

    override fun getGroupCount() = mBucketListCategoryTitles.size

    /**
     * Counts items whose isSelected is true. For example, items flagged [true, false, true] give
     * 2, and a title absent from the map gives 0.
     */
    private fun countSelectedItems(groupPosition: Int): Int = mBucketListHashMap[getGroupTitle(groupPosition)]?.filter { it.isSelected }?.count() ?: 0

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Ids are child positions only, so children of different groups share ids. This matches
     * hasStableIds reporting false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, parent: ViewGroup): View? {
        var view = view
        // The cast expects an item at this position, and a null lookup makes it throw.
        val childItem = getChildItem(groupPosition, childPosition) as BucketListItem
        // Inflates only when no recycled row is passed. Otherwise an old row is rebound, which is
        // why every field below is set on each call.
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.bucket_list_item, parent, false)
        }
        val bucketListItemText: TextView? = view?.findViewById(R.id.bucket_list_item_text)
        val bucketListItemCheckMark: ImageView? = view?.findViewById(R.id.bucket_list_item_check_mark)

        bucketListItemText?.text = childItem.text
        val activeColor: Int = ContextCompat.getColor(context, R.color.style_guide_blue)
        val inactiveColor: Int = ContextCompat.getColor(context, R.color.style_guide_almost_black_70_percent)
        // Both states set color and check mark, so a recycled row never keeps a previous item's
        // selection look.
        bucketListItemText?.setTextColor(if (childItem.isSelected) activeColor else inactiveColor)
        bucketListItemCheckMark?.visibility = if (childItem.isSelected) View.VISIBLE else View.INVISIBLE

        return view
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, groupView: View?, parent: ViewGroup): View? {
        var groupView = groupView
        val groupTitle: String = getGroupTitle(groupPosition)
        val itemsSelected: Int = countSelectedItems(groupPosition)
        if (groupView == null) {
            val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            groupView = layoutInflater.inflate(R.layout.bucket_list_group, parent, false)
        }
        val bucketListCategoryIcon: ImageView? = groupView?.findViewById(R.id.bucket_list_group_image)
        val bucketListCategoryName: TextView? = groupView?.findViewById(R.id.bucket_list_group_title)
        val bucketListItemCount: TextView? = groupView?.findViewById(R.id.bucket_list_group_sub_title)
        // Reset to visible first, because the else branch hides the icon and a recycled row may
        // still be hidden from an unknown-title group.
        bucketListCategoryIcon?.visibility = View.VISIBLE
        // Titles are matched by string equality against the category values, and any other title
        // is logged and shown without an icon.
        when (groupTitle) {
            BucketListCategories.adventure() -> {
                bucketListCategoryIcon?.setImageResource(R.drawable.ic_bucketlist_adventure)
            }
            BucketListCategories.improvement() -> {
                bucketListCategoryIcon?.setImageResource(R.drawable.ic_bucketlist_improvement)
            }
            BucketListCategories.sports() -> {
                bucketListCategoryIcon?.setImageResource(R.drawable.ic_bucketlist_sports)
            }
            BucketListCategories.travel() -> {
                bucketListCategoryIcon?.setImageResource(R.drawable.ic_bucketlist_travel)
            }
            else -> {
                Logger.log(TAG, "No icon for: ${groupTitle}")
                bucketListCategoryIcon?.visibility = View.INVISIBLE
            }
        }
        bucketListCategoryName?.text = groupTitle
        // For example, two selected items format blf_number_of_selected with 2, while zero falls
        // through to blf_none_selected.
        if (itemsSelected > 0)
            bucketListItemCount?.text = context.getString(R.string.blf_number_of_selected, itemsSelected)
        else
            bucketListItemCount?.text = context.getString(R.string.blf_none_selected)

        return groupView
    }
}
