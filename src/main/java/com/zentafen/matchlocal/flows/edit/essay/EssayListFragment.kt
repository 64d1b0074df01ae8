/*
 * Shows the user's mini essays in a list of at least three slots and lets them add, edit or
 * replace essays through picker and input dialogs. Essays observed from the shared EssayViewModel
 * are merged into its essayItems list, which the adapter is built over and redraws after each
 * change. Every edit ends by asking EditProfileViewModel to refresh and storing the comma-joined
 * essay ids in LocalStore. The rejection and pending banners and the add button in the options
 * menu are all recomputed from the same essayItems list. Injection in onAttach must come before
 * onCreate reads viewModelFactory.
 */
package com.zentafen.matchlocal.flows.edit.essay

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel
import com.zentafen.matchlocal.flows.edit.photos.URLActivity
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayInputDialogFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayItem
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.PromptIntroAdapter
import com.zentafen.matchlocal.storage.LocalStore
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class EssayListFragment : BaseFragment(), BackPressHandler {

    /**
     * Set by Dagger in onAttach; onCreate reads it to build both view models.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var essayItemViewModel: EssayViewModel
    private lateinit var editProfileViewModel: EditProfileViewModel

    /**
     * Created in setupRecyclerView over essayItemViewModel.essayItems, so it must exist before the
     * essays observer first fires.
     */
    private lateinit var essayListAdapter: PromptIntroAdapter

    /**
     * Stays null until onPrepareOptionsMenu binds it, which is why every update uses safe calls.
     */
    private var addButton: AppCompatImageButton? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)

        // Both view models are scoped to the activity, so their state is shared with other
        // fragments of that activity and outlives this fragment's view.
        essayItemViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            EssayViewModel::class.java
        )

        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            EditProfileViewModel::class.java
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_essay_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker2.trackPageView("_profileedit_miniessays_promptpage_viewed")

        // Observed with the fragment's own lifecycle, so values arrive only once it is started,
        // after setupRecyclerView below has created the adapter. Essays are merged by id and never
        // removed: if essayItems holds id 5 and the emission has 5 and 7, only 7 is appended.
        essayItemViewModel.essays.observe(this, Observer {
            for (essay in it) {
                var alreadyAdded = false

                for (existingEssay in essayItemViewModel.essayItems) {
                    if (existingEssay.id == essay.id) alreadyAdded = true
                }

                if (!alreadyAdded) {
                    essayItemViewModel.essayItems.add(essay)
                }
            }

            // Slots are padded before the button and banners are updated, so those checks see the
            // final list.
            addEmptySlots()
            updateAddButtonState()
            updateRejectionBanner()
            // The pending banner runs last, so when both rejected and pending essays exist the
            // pending banner stays and the rejection banner ends up hidden.
            updatePendingBanner()

            essayListAdapter.notifyDataSetChanged()
        })

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.setHasFixedSize(true)

        val context = requireContext()

        val layoutManager = LinearLayoutManager(getContext())
        recyclerView.layoutManager = layoutManager

        essayListAdapter = PromptIntroAdapter(context, essayItemViewModel.essayItems)
        essayListAdapter.listener = createEssayListener()
        recyclerView.adapter = essayListAdapter
    }

    private fun createEssayListener() = object : PromptIntroAdapter.Listener {
        override fun onAddEssay(essayItem: EssayItem) {
            AnalyticsTracker2.trackUserAction("_profileedit_miniessays_promptpage_tapped")
            showEssayPicker(essayItem, essayItemViewModel.availableEssays)
        }

        override fun onUpdateEssay(essayItem: EssayItem) {
            AnalyticsTracker2.trackUserAction("_profileedit_miniessays_update_tapped")
            showEditEssayDialog(essayItem)
        }

        override fun onReplaceEssay(essayItem: EssayItem) {
            AnalyticsTracker2.trackUserAction("_profileedit_miniessays_replace_tapped")

            // A null or non-numeric id falls back to 0: an id of "12" gives newInstance(12), while
            // "abc" gives newInstance() with no id passed.
            val id = essayItem.id?.toIntOrNull() ?: 0
            val dialog = if (id > 0) EssayPickerDialog.newInstance(id) else EssayPickerDialog.newInstance()
            dialog.setListener(object : EssayPickerDialog.Listener {
                override fun onEssaySelected(picked: EssayItem) {
                    // The cleared copy is taken from the old item before the adapter swaps in the
                    // picked one, and is then passed to replaceEssay.
                    val blockedEssay = essayItem.copyCleared(true)

                    // Put the picked essay in place of the old one
                    essayListAdapter.updateEssay(essayItem, picked)

                    // New prompt selected from the essay picked
                    val selectedEssayItem = essayItemViewModel.availableEssays.asSequence()
                        .filter { it.id == picked.id }
                        .first()
                    // first() throws NoSuchElementException if the picked id is missing from
                    // availableEssays.
                    essayItemViewModel.selectEssay(selectedEssayItem)

                    essayItemViewModel.replaceEssay(blockedEssay)

                    // Refresh and id saving run after the list has changed, so the stored ids
                    // reflect the swap.
                    editProfileViewModel.requestRefresh()
                    saveEssayIds()
                }

                override fun onCancelled() {}
            })
            // When the fragment is detached, fragmentManager is null and no dialog is shown.
            fragmentManager?.let {
                dialog.show(it, EssayPickerDialog.tag())
            }
        }
    }

    private fun showEditEssayDialog(essayItem: EssayItem) {

        val dialog = EditEssayInputDialogFragment.newInstance(essayItem)
        dialog.setOnSavedListener(object : EssayInputDialogFragment.OnEssaySavedListener {
            // The edited item replaces the original in place, and then the profile refreshes and
            // the ids are stored again.
            override fun onEssaySaved(item: EssayItem) {
                // Replace in list
                essayListAdapter.updateEssay(essayItem, item)
                editProfileViewModel.requestRefresh()
                saveEssayIds()
            }
        })

        fragmentManager?.let {
            dialog.show(it, EditEssayInputDialogFragment.logTag)
        }
    }

    /**
     * Callers pass the view model's availableEssays, so removing the picked prompt here shrinks
     * that shared list for later pickers.
     */
    private fun showEssayPicker(essayItem: EssayItem, availablePrompts: MutableList<EssayItem>) {
        val dialog = EssayPickerDialog.newInstance()
        dialog.setListener(object : EssayPickerDialog.Listener {
            override fun onEssaySelected(picked: EssayItem) {
                val selectedEssayItem = availablePrompts.asSequence()
                    .filter { it.id == picked.id }
                    .first()

                // Remove picked essay from available list
                availablePrompts.remove(selectedEssayItem)

                // Add the selected essay
                essayListAdapter.updateEssay(essayItem, picked)

                editProfileViewModel.requestRefresh()
                saveEssayIds()
            }

            override fun onCancelled() {}
        })
        fragmentManager?.let {
            dialog.show(it, EssayPickerDialog.tag())
        }
    }

    /**
     * Joins every item's id with commas. For example, ids "5" and "7" build "5,7,", and
     * removeSuffix turns it into "5,7". An empty list stores "".
     */
    private fun saveEssayIds() {
        var ids = ""
        essayItemViewModel.essayItems.forEach {
            ids += it.id + ","
        }

        LocalStore.setEssayIds(ids.removeSuffix(","))
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is ready when onCreate
        // runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_profile_add, menu)
    }

    /**
     * Runs each time the menu is prepared, rebinding addButton and its click listener to the
     * current action view.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item: MenuItem? = menu.findItem(R.id.add)
        if (item != null) {

            // The cast throws if the menu item's action view is not an AppCompatImageButton.
            addButton = item.actionView as AppCompatImageButton
            addButton?.run {
                setBackgroundResource(R.color.transparent)
                setPadding(0, 0, 55, 0)
                setImageResource(R.drawable.ic_add)
                // The listener is registered through InstrumentationCallbacks instead of calling
                // setOnClickListener directly.
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AnalyticsTracker2.trackUserAction("_profileedit_miniessays_update_tapped")
                        // Collects the slots with null or empty text and opens the picker for the
                        // first one. If every slot has text, the click does nothing.
                        val availablePrompts: ArrayList<EssayItem> = ArrayList()
                        for (essay in essayItemViewModel.essayItems) {
                            if (essay.text.isNullOrEmpty()) {
                                availablePrompts.add(essay)
                            }
                        }
                        if (availablePrompts.size > 0) {
                            showEssayPicker(availablePrompts[0], essayItemViewModel.availableEssays)
                        }
                    }
                })
            }

            updateAddButtonState()
        }
    }

    /**
     * Pads the list to three slots. For example, one item gives the loop range 1..2, which adds
     * two empty EssayItems. At three or more items nothing is added.
     */
    private fun addEmptySlots() {
        if (essayItemViewModel.essayItems.size < 3) {
            for (slot in 1..(3 - essayItemViewModel.essayItems.size)) {
                essayItemViewModel.essayItems.add(EssayItem())
            }
        }
    }

    /**
     * The button is active when there are fewer than three items or any item has a null id.
     * Otherwise it is disabled and its icon is swapped for a transparent one, which hides it.
     */
    private fun updateAddButtonState() {
        // Check add button state
        var addButtonActive = false
        if (essayItemViewModel.essayItems.size < 3) {
            addButtonActive = true
        } else {
            if (essayItemViewModel.essayItems.any { it.id == null }) {
                addButtonActive = true
            }
        }

        if (addButtonActive) {
            addButton?.isEnabled = true
            addButton?.setImageResource(R.drawable.ic_add)
        } else {
            addButton?.isEnabled = false
            addButton?.setImageResource(R.color.transparent)
        }
    }

    private fun updateRejectionBanner() {
        val showBanner = hasRejectedEssay()

        val banner = requireView().findViewById<View>(R.id.banner)!!
        // The display event is logged only on a change from GONE to shown, so repeated emissions
        // while the banner stays visible are not counted again.
        if (banner.visibility == View.GONE && showBanner) {
            AnalyticsTracker2.trackInformation("_MyProfile_ProfileEdit_Nested_RejectionBanner_Displayed")
        }
        banner.visibility = if (showBanner) View.VISIBLE else View.GONE

        if (banner.visibility == View.VISIBLE)
        {
            // When the essay is in rejected state, hide the pending banner if any
            requireView().findViewById<View>(R.id.pendingBanner)!!.visibility = View.GONE

            // The message is the bold rejection title, a space, and then the plain resubmit text.
            val errorMessage = SpannableStringBuilder().append(
                getString(R.string.essayRejected),
                StyleSpan(Typeface.BOLD),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
                .append(" ")
                .append(getString(R.string.resubmitEssay))

            requireView().findViewById<TextView>(R.id.errorMessage)!!.apply {
                text = errorMessage
            }

            val findViewById: TextView = requireView().findViewById<TextView>(R.id.guideline)!!
            val onClickListener: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(requireContext(), URLActivity::class.java)
                    // The extra carries the string resource id, not the URL text itself.
                    intent.putExtra("KEY_URL_RES_ID", R.string.approvalRejectedHelpUrl)
                    startActivity(intent)
                }
            }

            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(findViewById, onClickListener)
        }
    }

    /**
     * True when any item in the list is rejected, including appended empty slots.
     */
    private fun hasRejectedEssay() = essayItemViewModel.essayItems.any { it.isRejected }

    private fun updatePendingBanner() {
        val showBanner = hasPendingEssay()

        val pendingBanner = requireView().findViewById<View>(R.id.pendingBanner)!!
        // As with the rejection banner, the event is logged only when the banner goes from GONE to
        // shown.
        if (pendingBanner.visibility == View.GONE && showBanner) {
            AnalyticsTracker2.trackInformation("_MyProfile_ProfileEdit_Nested_PendingApprovalBanner_Displayed")
        }
        pendingBanner.visibility = if (showBanner) View.VISIBLE else View.GONE

        if (pendingBanner.visibility == View.VISIBLE)
        {
            // When the essay is in pending state, hide the rejected banner if any
            requireView().findViewById<View>(R.id.banner)!!.visibility = View.GONE

            // The message is the bold pending title, a space, and then the plain approval message.
            val pendingMessage = SpannableStringBuilder().append(
                getString(R.string.essayPendingApprovalTitle),
                StyleSpan(Typeface.BOLD),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
                .append(" ")
                .append(getString(R.string.essayPendingApprovalMessage))

            requireView().findViewById<TextView>(R.id.pendingMessage)!!.apply {
                text = pendingMessage
            }
        }
    }

    /**
     * True when any item in the list is pending.
     */
    private fun hasPendingEssay() = essayItemViewModel.essayItems.any { it.isPending }

    /** Each essay is stored when it is saved, so leaving has nothing left to do. */
    override fun onBackPressed(): Boolean = false

    override fun onPause() {
        // The page view constant is cleared on pause, before the superclass handles it.
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    companion object {
        fun newInstance(): EssayListFragment {
            return EssayListFragment()
        }
    }
}
