/*
 * A dialog that lists the prompts still offered by the activity's EssayViewModel, so it shares one
 * availableEssays list with the screen that opened it. Tapping a prompt opens the essay input
 * dialog. When that dialog reports a saved essay, this one passes the item to its listener and
 * closes. An essay id in the arguments makes the input dialog replace that essay, and cancelling
 * tells the listener instead.
 */
package com.zentafen.matchlocal.flows.edit.essay

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayInputDialogFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayItem
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.PromptSelectionAdapter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Offers the prompts the member has not answered. A tapped prompt opens the answer dialog; once the
 * server has stored the answer, the listener gets the answered prompt. Opened with an essay's id,
 * the answer replaces that essay.
 */
class EssayPickerDialog : BaseDialogFragment() {

    /**
     * This is filled by AndroidSupportInjection in onAttach and used to get the activity-scoped
     * view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    interface Listener {
        fun onEssaySelected(picked: EssayItem)
        fun onCancelled()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Injection runs before super.onAttach, so viewModelFactory is set before onCreateView reads
     * it.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_essay_picker, container, false)
        val essayViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EssayViewModel::class.java)
        val adapter = PromptSelectionAdapter(requireContext(), essayViewModel.availableEssays)
        adapter.showAll = true
        adapter.listener = object : PromptSelectionAdapter.SelectionListener {
            override fun onItemSelected(essayItem: EssayItem) {
                answer(essayItem)
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        return view
    }

    private fun answer(essayItem: EssayItem) {
        // With no arguments, or an id of zero or less, the answer is stored as a new essay. For
        // example, newInstance(42) gives essayId 42, and the input dialog is built with that id.
        val essayId = arguments?.getInt(ESSAY_ID, 0) ?: 0
        val dialog = if (essayId > 0) EditEssayInputDialogFragment.newInstanceWithId(essayItem, essayId)
        else EditEssayInputDialogFragment.newInstance(essayItem)
        // This dialog is dismissed only after the save is reported, so it stays open under the
        // input dialog until then.
        dialog.setOnSavedListener(object : EssayInputDialogFragment.OnEssaySavedListener {
            override fun onEssaySaved(item: EssayItem) {
                listener?.onEssaySelected(item)
                dismiss()
            }
        })
        // The parent fragment manager is the one holding this dialog, so the input dialog is a
        // sibling of this one rather than its child.
        dialog.show(parentFragmentManager, EditEssayInputDialogFragment.logTag)
    }

    /**
     * This runs when the member backs out or taps outside, not on the dismiss that follows a save,
     * so one pick never fires both listener methods.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled()
    }

    companion object {
        private const val ESSAY_ID = "ESSAY_ID_KEY"

        fun newInstance() = EssayPickerDialog()

        fun newInstance(essayId: Int) = EssayPickerDialog().apply {
            arguments = Bundle().apply { putInt(ESSAY_ID, essayId) }
        }

        fun tag(): String = EssayPickerDialog::class.java.simpleName
    }
}
