/*
 * Shows essay prompts in a dialog. Picking one opens EssayInputDialogFragment, and only a save
 * there sends the chosen item to callback and closes this dialog. The prompt list is copied into a
 * field by the factory, while the optional essay id travels in the arguments bundle and is read
 * back in onCreate. Closing, skipping and cancelling all end in callback.onDismissed(). "View all"
 * expands the adapter and scrolls the newly revealed rows into view.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.data.session.FeatureFlags
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

class PromptSelectionDialogFragment: BaseDialogFragment() {

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.skip) lateinit var skipButton: TextView

    private lateinit var essayAdapter: PromptSelectionAdapter
    /**
     * Assigned by the caller after construction and not saved anywhere, so while it is null every
     * notification below is silently dropped.
     */
    var callback: EssaySelectionCallback? = null
    /**
     * Filled only by newInstance before the dialog is shown; the adapter is handed this same list.
     */
    private val essayItems = ArrayList<EssayItem>()
    /**
     * Stays 0 unless newInstanceWithId put an id in the arguments; only values above 0 are passed
     * on to EssayInputDialogFragment.
     */
    var essayId = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields 0, as for dialogs built with plain newInstance.
            essayId = it.getInt("ESSAY_ID_KEY", 0)
        }
        // The prompts and the callback are kept in fields only, so a dialog the system recreates has neither: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateLayout(inflater, container, R.layout.fragment_newonboarding_prompt_selection)

        AnalyticsTracker.trackScreen("_Android_onboarding_miniessays_promptpickerpage_viewed")

        // GONE removes the button from the layout entirely when the flag is set.
        skipButton.visibility = if (FeatureFlags.shouldHideSkip()) View.GONE else View.VISIBLE

        // Uses recyclerView, so it runs only after the layout has been inflated above.
        setupRecyclerView()
        return view
    }

    /**
     * Called when the dialog is cancelled, not when dismiss() is called, which is why the close
     * and skip handlers report onDismissed themselves.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onDismissed()
    }

    @OnClick
    fun onCloseButtonClicked() {
        AnalyticsTracker.trackEvent("_Onboarding_TopicPicker_x_tapped")
        dismiss()
        callback?.onDismissed()
    }

    @OnClick
    fun onSkipClick() {
        AnalyticsTracker.trackEvent("_Onboarding_TopicPicker_skipped")
        dismiss()
        callback?.onDismissed()
    }

    @OnClick
    fun onViewAllClicked(view: View) {
        // The button becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        essayAdapter.showAll = true
        view.visibility = View.INVISIBLE
        AnalyticsTracker.trackEvent("_Android_onboarding_miniessays_promptpickerpage_viewalltapped")
        // Posted so the position lookup and scroll run after this click is handled, once the list
        // can reflect the added rows.
        recyclerView.post {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // The last row visible before scrolling becomes the target; e.g. with rows 0 to 4 on
            // screen, row 4 is scrolled up to the top.
            val position = layoutManager.findLastVisibleItemPosition()
            // SNAP_TO_START aligns the target row with the top edge instead of scrolling the least
            // distance.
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

        essayAdapter = PromptSelectionAdapter(requireContext(), essayItems)
        essayAdapter.listener = object: PromptSelectionAdapter.SelectionListener {
            override fun onItemSelected(item: EssayItem) {
                AnalyticsTracker.trackEvent("_Android_onboarding_miniessays_promptpickerpage_tapped")
                // essayId 0 or below picks the overload without an id; e.g. essayId 12 passes 12
                // along with the item.
                val essayDialog = if (essayId > 0) EssayInputDialogFragment.newInstance(item, essayId)
                else EssayInputDialogFragment.newInstance(item)
                // Cancelling the input dialog leaves this picker open; only a save reports the
                // item and then dismisses.
                essayDialog.setOnSavedListener(object : EssayInputDialogFragment.OnEssaySavedListener {
                    override fun onEssaySaved(essayItem: EssayItem) {
                        callback?.onEssaySelected(essayItem)
                        dismiss()
                    }
                })
                // With no fragment manager, for example once detached, the tap opens nothing.
                fragmentManager?.let {
                    essayDialog.show(it, EssayInputDialogFragment.TAG)
                }
            }
        }
        recyclerView.adapter = essayAdapter
    }

    override fun getTheme(): Int {
        return R.style.OnboardingFullDialogFragment
    }

    companion object Factory {
        private val TAG = PromptSelectionDialogFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        /**
         * addAll copies the list's entries, so later changes to the caller's list do not reach
         * this dialog.
         */
        fun newInstance(essayItems: List<EssayItem>): PromptSelectionDialogFragment {
            val fragment = PromptSelectionDialogFragment()
            fragment.essayItems.addAll(essayItems)
            return fragment
        }

        /**
         * Arguments are set before the fragment is returned, so they are in place when onCreate
         * reads them.
         */
        fun newInstanceWithId(essayItems: List<EssayItem>, essayId: Int): PromptSelectionDialogFragment {
            val bundle = Bundle()
            bundle.putInt("ESSAY_ID_KEY", essayId)
            return this.newInstance(essayItems).apply {
                arguments = bundle
            }
        }
    }

    /**
     * onEssaySelected follows a saved essay; onDismissed follows close, skip or cancel.
     */
    interface EssaySelectionCallback {
        fun onEssaySelected(essayItem: EssayItem)
        fun onDismissed()
    }
}
