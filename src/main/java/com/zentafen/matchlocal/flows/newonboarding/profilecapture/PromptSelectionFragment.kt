/*
 * Shows the same essay prompt picker as an embedded page whose parent must be
 * PromptLandingFragment. Prompts come from an EssayViewModel scoped to the activity, so any
 * fragment of that activity gets the same instance and list. Tapping a prompt opens
 * EssayInputDialogFragment; a save makes the parent swap in a PromptIntroFragment that carries the
 * saved item. Close swaps in a PromptIntroFragment without an item, and skip calls goToNext. Both
 * parent casts throw if this fragment is not a child of PromptLandingFragment.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.data.session.FeatureFlags
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel as EssayItemViewModel
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

class PromptSelectionFragment : BaseOnboardingFragment() {

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.skip) lateinit var skipButton: TextView

    private lateinit var essayItemViewModel : EssayItemViewModel
    private lateinit var essayAdapter: PromptSelectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView because setupRecyclerView reads availableEssays from this view
        // model.
        essayItemViewModel = ViewModelProvider(requireActivity()).get(EssayItemViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateLayout(inflater, container, R.layout.fragment_newonboarding_prompt_selection)

        // GONE removes the button from the layout entirely when the flag is set.
        skipButton.visibility = if (FeatureFlags.shouldHideSkip()) View.GONE else View.VISIBLE

        setupRecyclerView()
        return view
    }

    /**
     * Sends the parent back to a PromptIntroFragment that carries no saved essay.
     */
    @OnClick
    fun onCloseButtonClicked(){
        (parentFragment as PromptLandingFragment).replaceFragment(PromptIntroFragment.Factory.newInstance(), PromptIntroFragment.TAG)
        AnalyticsTracker.trackEvent("_Onboarding_TopicPicker_x_tapped")
    }

    @OnClick
    fun onSkipClick() {
        AnalyticsTracker.trackEvent("_Onboarding_TopicPicker_skipped")
        // Skipping leaves this page through goToNext, without opening the intro page.
        goToNext()
    }

    @OnClick
    fun onViewAllClicked(view: View){
        // The list grows to show every prompt, and the button hides while keeping its layout
        // space.
        essayAdapter.showAll = true
        view.visibility = View.INVISIBLE
        AnalyticsTracker.trackEvent("_Android_onboarding_miniessays_promptpickerpage_viewalltapped")
        // Deferred so the scroll target is read after the click is handled; the row last visible
        // before scrolling is moved to the top.
        recyclerView.post {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findLastVisibleItemPosition()
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = position
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    private fun setupRecyclerView() {
        recyclerView.setHasFixedSize(true)
        val viewManager = LinearLayoutManager(context)
        recyclerView.layoutManager = viewManager

        // The adapter receives the view model's list itself, not a copy.
        val essayItems = essayItemViewModel.availableEssays
        essayAdapter = PromptSelectionAdapter(requireContext(), essayItems)
        essayAdapter.listener = object: PromptSelectionAdapter.SelectionListener {
            override fun onItemSelected(item: EssayItem) {
                AnalyticsTracker.trackEvent("_Android_onboarding_miniessays_promptpickerpage_tapped")
                // No essay id is passed, unlike the dialog form of this picker.
                val essayDialog = EssayInputDialogFragment.newInstance(item)
                // Only a save changes the page; cancelling the input dialog keeps the picker
                // showing.
                essayDialog.setOnSavedListener(object : EssayInputDialogFragment.OnEssaySavedListener {
                    override fun onEssaySaved(essayItem: EssayItem) {
                        (parentFragment as PromptLandingFragment).replaceFragment(PromptIntroFragment.Factory.newInstance(essayItem), PromptIntroFragment.TAG)
                    }
                })
                // Without a fragment manager the tap does nothing.
                fragmentManager?.let {
                    essayDialog.show(it, EssayInputDialogFragment.TAG)
                }
            }
        }
        recyclerView.adapter = essayAdapter
    }

    companion object Factory {
        private val TAG = PromptSelectionFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        fun newInstance(): PromptSelectionFragment {
            return PromptSelectionFragment()
        }
    }
}
