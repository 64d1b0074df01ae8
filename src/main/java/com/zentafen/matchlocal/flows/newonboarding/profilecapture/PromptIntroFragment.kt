/*
 * Shows the onboarding prompt page, a list of three essay slots titled from the parent landing
 * fragment, where the user picks prompts and writes answers before moving on. onCreate gets the
 * preferences helper and an activity-scoped essay view model before onCreateView fills the titles
 * and builds the adapter. The adapter's listener opens selection or input dialogs, and their
 * callbacks update the adapter, sometimes the view model, and end in refreshButtons. Continue and
 * Skip both set the same preference flag and then leave the page by different calls.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.util.SharedPrefsManager as SharedPreferenceHelper
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel as EssayItemViewModel

class PromptIntroFragment : BaseOnboardingFragment() {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView

    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView

    /**
     * Starts as three placeholder items and is handed to the adapter in setupRecyclerView, which
     * may first swap its first entry.
     */
    private val essays = createInitialEssays().toMutableList()
    private lateinit var introAdapter: PromptIntroAdapter

    private var selectedEssay: EssayItem? = null

    private lateinit var essayItemViewModel: EssayItemViewModel

    lateinit var dataHelper: SharedPreferenceHelper

    companion object Factory {
        val TAG = PromptIntroFragment::class.java.simpleName

        /**
         * The passed essay is kept on the instance and read by setupRecyclerView and
         * onViewCreated; a null leaves all three slots as placeholders.
         */
        fun newInstance(selectedEssay: EssayItem? = null): PromptIntroFragment {
            val fragment = PromptIntroFragment()
            fragment.selectedEssay = selectedEssay
            return fragment
        }
    }

    @OnClick
    fun onContinueClick() {
        AnalyticsTracker.trackAction("_Android_onboarding_miniessays_promptpage_continue")
        // Set on both Continue and Skip; only the navigation call that follows differs.
        dataHelper.putBoolean("passedEssayPage", true)
        continueToNextPage()
    }

    @OnClick
    fun onSkipClick() {
        AnalyticsTracker.trackAction("_Android_onboarding_miniessays_promptpage_skip")
        dataHelper.putBoolean("passedEssayPage", true)
        goToNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are set here, before onCreateView, because setupRecyclerView calls selectEssay
        // during view creation. The view model comes from the activity, so fragments of the same
        // activity share it.
        dataHelper = SharedPreferenceHelper.getInstance(requireContext())
        essayItemViewModel = ViewModelProvider(requireActivity()).get(EssayItemViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateView(inflater, container, R.layout.fragment_newonboarding_prompt_intro)
        // The cast throws ClassCastException unless this fragment is nested in a
        // PromptLandingFragment.
        val landingFragment = parentFragment as PromptLandingFragment
        questionTitle.text = landingFragment.getQuestionText()
        mQuestionView.text = landingFragment.getPromptSubtitle()
        setupRecyclerView()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackView("_Android_onboarding_miniessays_promptpage_viewed")
        // Without a preselected essay, the buttons keep their layout state until a dialog callback
        // refreshes them.
        if (selectedEssay != null) refreshButtons()
    }

    /**
     * requireView throws without a view; calls come from onViewCreated and from dialog callbacks
     * opened by tapping list rows, after the view exists.
     */
    private fun refreshButtons() {
        val continueButton = requireView().findViewById<Button>(R.id.continue_button)!!
        val skipButton = requireView().findViewById<TextView>(R.id.skip)!!

        continueButton.isEnabled = true
        skipButton.visibility = View.GONE
    }

    private fun setupRecyclerView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The first placeholder is replaced, so the list keeps three entries: [p, p, p] becomes
        // [e, p, p].
        selectedEssay?.let {
            essays.removeAt(0)
            essays.add(0, it)
            essayItemViewModel.selectEssay(it)
        }
        introAdapter = PromptIntroAdapter(requireContext(), essays)
        introAdapter.listener = object : PromptIntroAdapter.Listener {
            override fun onReplaceEssay(essay: EssayItem) {
                // Picks the dialog variant: id "42" gives 42 and the dialog opened with that id,
                // while a null, non-numeric, zero or negative id uses the plain dialog.
                val description = essay.id?.toIntOrNull() ?: 0
                val selectionDialog = if (description > 0) {
                    PromptSelectionDialogFragment.Factory.newInstanceWithId(essayItemViewModel.availableEssays, description)
                } else {
                    PromptSelectionDialogFragment.Factory.newInstance(essayItemViewModel.availableEssays)
                }

                selectionDialog.callback = object : PromptSelectionDialogFragment.EssaySelectionCallback {
                    override fun onEssaySelected(selected: EssayItem) {
                        val holderAdapter = introAdapter
                        // The cleared copy is made from the old slot item before updateEssay swaps
                        // it out, and is later passed to replaceEssay.
                        val newSelected = essay.copyCleared(true)
                        holderAdapter.updateEssay(essay, selected)
                        // Selects the view model's own entry with the chosen id, not the dialog's
                        // object; first() throws NoSuchElementException when none matches.
                        essayItemViewModel.selectEssay(essayItemViewModel.availableEssays
                                .asSequence()
                                .filter { it.id == selected.id }
                                .first())
                        essayItemViewModel.replaceEssay(newSelected)
                        refreshButtons()
                    }

                    override fun onDismissed() {
                        AnalyticsTracker.trackView("_Android_onboarding_miniessays_promptpage_viewed")
                    }
                }

                // When fragmentManager is null the dialog is not shown and the tap does nothing.
                fragmentManager?.let { selectionDialog.show(it, PromptSelectionDialogFragment.Factory.getTag()) }
            }

            override fun onAddEssay(item: EssayItem) {
                AnalyticsTracker.trackAction("_Android_onboarding_miniessays_promptpage_tapped")
                // This path calls neither selectEssay nor replaceEssay; it only changes the passed
                // list and the adapter.
                showSelectionDialogFor(item, essayItemViewModel.availableEssays)
            }

            override fun onUpdateEssay(clickedItem: EssayItem) {
                // On save the adapter swaps the tapped item for the returned one; the view model
                // is not told here.
                val dialog = EssayInputDialogFragment.newInstance(clickedItem)
                dialog.setOnSavedListener(object : EssayInputDialogFragment.OnEssaySavedListener {
                    override fun onEssaySaved(newItem: EssayItem) {
                        introAdapter.updateEssay(clickedItem, newItem)
                        refreshButtons()
                    }
                })
                fragmentManager?.let {
                    dialog.show(it, EssayInputDialogFragment.TAG)
                }
            }
        }
        recyclerView.adapter = introAdapter
    }

    private fun showSelectionDialogFor(originalItem: EssayItem, essays: MutableList<EssayItem>) {
        val selectionDialog = PromptSelectionDialogFragment.Factory.newInstance(essays)
        selectionDialog.callback = object : PromptSelectionDialogFragment.EssaySelectionCallback {
            override fun onEssaySelected(selected: EssayItem) {
                // Removes the first entry with the chosen id from the passed list, which shadows
                // the field of the same name; with no match the list is unchanged.
                val existing = essays.asSequence().filter { it.id == selected.id }.firstOrNull()
                existing?.let { essays.remove(it) }
                introAdapter.updateEssay(originalItem, selected)
                refreshButtons()
            }

            override fun onDismissed() {
                AnalyticsTracker.trackView("_Android_onboarding_miniessays_promptpage_viewed")
            }
        }

        fragmentManager?.let {
            selectionDialog.show(it, PromptSelectionDialogFragment.Factory.getTag())
        }
    }

    /**
     * Three default items give the three empty slots; setupRecyclerView relies on index 0
     * existing.
     */
    private fun createInitialEssays(): Array<EssayItem> {
        return arrayOf(EssayItem(), EssayItem(), EssayItem())
    }
}
