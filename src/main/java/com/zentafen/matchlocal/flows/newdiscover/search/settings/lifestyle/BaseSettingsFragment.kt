/*
 * Base dialog for the lifestyle filter sheets. It makes the dialog fill the screen and applies the
 * settings theme. In the expandable list it keeps at most one group open and turns each child
 * click into a checkbox toggle. It holds the selectedKeys set, which subclasses fill from the view
 * model; every toggle updates that set and writes it back to the view model whole.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.CheckBox
import android.widget.ExpandableListView
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newdiscover.search.settings.OptionsExpandableAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel

abstract class BaseSettingsFragment : DialogFragment() {
    /**
     * -1 means no group has been expanded yet.
     */
    private var expandedGroup = -1
    /**
     * LinkedHashSet drops duplicate keys and keeps the order in which they were added.
     */
    protected val selectedKeys: MutableSet<String> = LinkedHashSet()

    override fun onStart() {
        super.onStart()
        // The size is set in onStart because the dialog's window exists by then; MATCH_PARENT in
        // both directions makes the dialog fill the screen.
        dialog?.let {
            it.window!!.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A subclass layout without this list simply skips the accordion behaviour.
        view.findViewById<ExpandableListView>(R.id.expandableList)?.let { expandableListView ->
            // Keep only one group expanded at a time.
            expandableListView.setOnGroupExpandListener {
                // For example, with group 0 open, expanding group 2 collapses 0 and sets
                // expandedGroup to 2. Re-expanding the same group collapses nothing.
                if (expandedGroup != -1 && it != expandedGroup) {
                    expandableListView.collapseGroup(expandedGroup)
                }
                expandedGroup = it
            }
        }
    }

    protected fun bindExpandableList(expandableListView: ExpandableListView, adapter: OptionsExpandableAdapter,
                                     viewModel: SearchSettingsViewModel) {
        expandableListView.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView?, childView: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                val checkBox = childView.requireViewById<CheckBox>(R.id.checkbox)
                // The box is toggled first, so its new state decides whether the key is added or
                // removed.
                checkBox.toggle()

                val key = adapter.getChildOption(groupPosition, childPosition).key.toString()
                if (checkBox.isChecked) {
                    addKey(key, viewModel)
                } else {
                    removeKey(key, viewModel)
                }
                // Redraws the rows so their checkmarks match selectedKeys.
                adapter.notifyDataSetChanged()
                // Returning true marks the click as handled.
                return true
            }
        })
    }

    private fun removeKey(key: String, viewModel: SearchSettingsViewModel) {
        selectedKeys.remove(key)
        viewModel.setAnswers(selectedKeys)
    }

    private fun addKey(key: String, viewModel: SearchSettingsViewModel) {
        selectedKeys.add(key)
        viewModel.setAnswers(selectedKeys)
    }

    override fun getTheme(): Int {
        return R.style.SearchSettingsDialogTheme
    }
}
