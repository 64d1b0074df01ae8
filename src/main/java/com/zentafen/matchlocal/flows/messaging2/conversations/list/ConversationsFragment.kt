/*
 * Shows the user's conversation list and routes taps on its rows to other screens. Dagger fills
 * the injected fields in onAttach, and the view model delegate needs them, so the order matters.
 * onViewCreated connects an adapter to the RecyclerView and observes the view model's list to
 * update the rows, the refresh spinner and the empty-state view. The list is reloaded on every
 * resume and on each swipe-to-refresh. Unmatching shows a confirmation dialog whose callback,
 * onUnmatchUser, passes the user id to the view model.
 */
package com.zentafen.matchlocal.flows.messaging2.conversations.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.coaching.CoachingAction
import com.zentafen.matchlocal.flows.coaching.CoachingConversationHelper
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity
import com.zentafen.matchlocal.flows.discount.DiscountActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.unmatch.UnmatchConfirmationDialog
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationListItem
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity
import com.zentafen.matchlocal.flows.settings.SafetyTips
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentafen.matchlocal.widget.ZeroStateLayout

open class ConversationsFragment : Fragment(), UnmatchConfirmationDialog.Listener, ConversationListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var coachingConversationHelper: CoachingConversationHelper

    /**
     * The factory lambda runs on first access, so viewModelFactory must already be injected by
     * then, or the lateinit read throws.
     */
    private val conversationsViewModel: ConversationsViewModel by viewModels { viewModelFactory }

    /**
     * These getters look the view up again on every access through requireView, so they throw if
     * used before onCreateView returns or after the view is destroyed.
     */
    private val conversationsRecylerView get() = requireView().requireViewById<RecyclerView>(R.id.conversationsRecylerView)
    private val swipeRefresh get() = requireView().requireViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
    private val zeroStateLayout get() = requireView().requireViewById<ZeroStateLayout>(R.id.zeroStateLayout)

    /**
     * Built once per fragment instance, using whatever context is present on first access, which
     * happens in onViewCreated.
     */
    private val linearLayoutManager by lazy {
        val layoutManager = LinearLayoutManager(context)
        return@lazy layoutManager
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the fragment comes back to the foreground, for example after
        // returning from a thread screen.
        conversationsViewModel.refresh()
    }

    // The synthetic view cache is cleared here as well.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the lateinit fields are set before any later
        // lifecycle step or the view model delegate reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conversations_list_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets this fragment as its ConversationListener, so row clicks, long clicks,
        // dismissals and unmatch taps come back to the methods below.
        val adapter = EssayItem(this)

        with(conversationsRecylerView) {
            layoutManager = linearLayoutManager
            this.adapter = adapter
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updates never reach a view that is gone.
        conversationsViewModel.conversationList().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)

            // Stops the spinner on every list update, whether the refresh came from a swipe or
            // from onResume.
            swipeRefresh.isRefreshing = false

            // The empty state shows only when the list is empty: a size of 0 gives VISIBLE, and a
            // size of 3 gives GONE.
            zeroStateLayout.visibility = if (it.size == 0) View.VISIBLE else View.GONE
        })

        swipeRefresh.setOnRefreshListener { conversationsViewModel.refresh() }

        zeroStateLayout.setCtaClickListener(DiscoverSearchClickListener)
    }

    override fun onItemClicked(item: ConversationListItem) {
        // Item types outside 0 to 4 match no branch, so the click does nothing.
        when (item.itemType()) {
            0 -> {
                conversationsViewModel.selectConversation(item)
                MessagingThreadActivity.start(requireActivity(), ChatUser.getChatUser(item))
            }
            1 -> {
                AnalyticsTracker2.trackEvent("_Discount_Item_Clicked")
                startActivity(Intent(activity, DiscountActivity::class.java))
            }
            2 -> {
                AnalyticsTracker2.trackEvent("_Safety_Item_Clicked")
                startActivity(Intent(activity, SafetyTips::class.java))
            }
            3 -> {
                AnalyticsTracker2.trackEvent("_RffBanner_Item_Clicked")
                startActivity(Intent(activity, RFFPurchaseActivity::class.java))
            }
            4 -> {
                // The click is reported to the view model before the helper decides whether to
                // open messages or the coaching dashboard.
                conversationsViewModel.onCoachingItemClicked(item)
                when (coachingConversationHelper.nextAction()) {
                    CoachingAction.OpenMessages -> MessagingThreadActivity.start(requireActivity())
                    CoachingAction.OpenDashboard -> CoachingDashboardActivity.start(requireActivity())
                }
            }
        }
    }

    override fun onItemLongClicked(item: ConversationListItem) {
        // Long clicks only act on type 0 rows, opening the thread without calling
        // selectConversation.
        if (item.itemType() == 0) {
            MessagingThreadActivity.start(requireActivity(), ChatUser.getChatUser(item))
        }
    }

    override fun onCoachingItemDismissed(item: ConversationListItem) {
        // Only type 4 items dismiss the coaching prompt; any other type is ignored.
        when (item.itemType()) {
            4 -> coachingConversationHelper.dismissCoachingPrompt()
        }
    }

    override fun onUnmatchClicked(item: ConversationListItem) {
        AnalyticsTracker2.trackEvent("mutualinbox_unmatch_tapped")
        val dialog = UnmatchConfirmationDialog.newInstance(item.userId(), item.userName())
        // Setting the target fragment lets the dialog call back into onUnmatchUser on this
        // fragment.
        dialog.setTargetFragment(this, 0)
        dialog.show(requireFragmentManager(), "UnmatchConfirmationDialog")
    }

    override fun onUnmatchUser(userID: String) {
        conversationsViewModel.unmatchUser(userID)
    }
}
