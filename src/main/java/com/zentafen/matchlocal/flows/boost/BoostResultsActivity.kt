/*
 * Shows the impressions collected during a boost in a grid, along with a live countdown for the
 * current activation and a control to buy or start another boost. Requests and replies travel over
 * EventBus: a status reply supplies the activation id, and impression replies are merged into the
 * full list `views`. That list is copied into `displayedViews`, which backs the adapter, only
 * while the grid is scrolled to the top. One main-thread Handler drives both the 10-second
 * impression poll and the 1-second countdown, and every reset or pause clears all of its pending
 * callbacks together.
 */
package com.zentafen.matchlocal.flows.boost

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.TopSpotImpressionItem
import com.zentafen.android.networklib.model.TopSpotStatus
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.events.TopSpotImpressionsRequestEvent
import com.zentafen.matchlocal.events.TopSpotImpressionsResponseEvent
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent
import com.zentafen.matchlocal.flows.landing.LandingActivity
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Collections
import java.util.Comparator

class BoostResultsActivity : BaseActivity() {

    @BindView(R.id.boost_result_recyclerview)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.boost_flash_icon)
    lateinit var mBoostFlashIcon: ImageView
    @BindView(R.id.boost_load_more_views_button)
    lateinit var mBoostLoadMoreViewsButton: TextView
    @BindView(R.id.boost_remaining_text)
    lateinit var mBoostRemainingText: TextView
    @BindView(R.id.boost_remaining_text_space)
    lateinit var mBoostRemainingTextSpace: Space
    @BindView(R.id.boost_remaining_time)
    lateinit var mBoostRemainingTime: TextView
    @BindView(R.id.boost_views_buy_or_go_again_button)
    lateinit var mBoostViewsBuyOrGoAgainButton: TextView
    @BindView(R.id.boost_views_buy_or_go_again_space)
    lateinit var mBoostViewsBuyOrGoAgainSpace: Space
    @BindView(R.id.boost_views_no_views_layout)
    lateinit var mBoostViewsNoViewsLayout: LinearLayout
    @BindView(R.id.boost_views_text)
    lateinit var mBoostViewsText: TextView
    @BindView(R.id.zero_state_space)
    lateinit var mBoostZeroStateSpace: Space
    @BindView(R.id.match_toolbar)
    lateinit var mMatchToolbar: Toolbar

    private var adapter: BoostResultsAdapter? = null

    /**
     * Holds every impression received so far, with duplicates removed by id and sorted newest
     * first; it can run ahead of what the grid shows.
     */
    private var views = mutableListOf<TopSpotImpressionItem>()
    /**
     * The list the adapter draws, refreshed from `views` only while the user is at the top, so
     * that new rows never move content the user is looking at.
     */
    private var displayedViews = mutableListOf<TopSpotImpressionItem>()
    /**
     * Paging token from the latest impressions reply; it is kept until a later reply carries a new
     * one and is cleared only in resetViews.
     */
    private var cursor: String? = null
    /**
     * True while the first grid item is fully visible; this decides whether new data is shown at
     * once or announced through the load-more button.
     */
    private var atTop: Boolean = true
    private var topSpotStatus: TopSpotStatus? = null
    private var activationId: String? = null

    /**
     * Created on the main thread, so the poller, the ticker and the delayed load-more step all run
     * on the UI thread and can touch views.
     */
    private val handler = Handler()

    // Polls for new impressions every 10 seconds
    private val impressionsPoller = object : Runnable {
        override fun run() {
            request()
            // Re-posts itself after each request, so the poll continues until the handler's
            // callbacks are removed in onPause or resetViews.
            handler.postDelayed(this, 10000)
        }
    }

    // Refreshes the remaining boost time every second
    private val countdownTicker = object : Runnable {
        override fun run() {
            updateBoostUi()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.activity_boost_results)

        bindViews()

        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setTitle(getString(R.string.title_activity_boost_results))

        AnalyticsTracker2.trackView("_BOOST_RESULTS_VIEWED")

        val numberOfColumns = resources.getInteger(R.integer.numberOfSearchColumns)
        mRecyclerView.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(this, numberOfColumns)
        mRecyclerView.layoutManager = layoutManager
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed on every scroll event; position 0 counts as the top only when that
                // item is completely visible, not just partly.
                atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                if (atTop) {
                    // The sync is posted so that it runs after this scroll callback returns,
                    // rather than changing the adapter from inside the RecyclerView's own scroll
                    // handling.
                    Handler().post {
                        syncDisplayedViews()
                    }
                } else {
                    // When the user has scrolled away, the list is left as it is and only the
                    // button that offers the held-back items is updated.
                    updateLoadMoreButton()
                }
            }
        }
        mRecyclerView.addOnScrollListener(scrollListener)
        adapter = BoostResultsAdapter(this, displayedViews)
        mRecyclerView.adapter = adapter

        showProgress(true)
        // listens before it asks: the reply may come before onStart, where the base starts listening
        eventBus.register(this)
        EventBus.getDefault().post(TopSpotStatusRequestEvent())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent brings this same instance back to the front, so the old impressions, cursor
        // and polling are discarded before fresh status is requested.
        resetViews()
        EventBus.getDefault().post(TopSpotStatusRequestEvent())
    }

    override fun onResume() {
        super.onResume()
        startPolling()
    }

    override fun onPause() {
        // Removes every pending callback, including the poller, the ticker and any delayed
        // load-more step, so nothing runs while the activity is off screen.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun startPolling() {
        // Clears first so that calling this again, as resetViews and onResume both do, never
        // leaves two copies of each runnable posted. The first poll runs right away.
        handler.removeCallbacksAndMessages(null)
        handler.post(impressionsPoller)
        handler.post(countdownTicker)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopSpotStatusResponseEvent?) {
        val topSpot = event?.topSpot
        if (topSpot != null) {
            topSpotStatus = topSpot
            // The id of the latest activation is what the countdown is computed from. Other status
            // fields are kept in topSpotStatus for the buy-or-go-again click.
            val now = topSpot.mostRecentActivation
            activationId = now.activationId
            updateBoostUi()
            // Bonus and available credits are added together, so 2 bonus plus 1 available fills
            // the "n left" text with 3; a total of 0 uses the zero-left text.
            updateBuyButtonText(topSpot.bonusCount + topSpot.availableCount)
        }
    }

    private fun updateBuyButtonText(buyCount: Int) {
        if (buyCount > 0) {
            val buyMoreText = String.format((("" + resources.getText(R.string.topspot_buy_more_n_left_v1))), buyCount)
            mBoostViewsBuyOrGoAgainButton.text = buyMoreText
        } else {
            mBoostViewsBuyOrGoAgainButton.text = resources.getText(R.string.topspot_buy_more_zero_left_v2)
        }
    }

    private fun updateBoostUi() {
        // The zero-state spacer and the view-count text swap places, depending on whether any
        // impressions have been stored yet.
        mBoostZeroStateSpace.visibility = if (views.size == 0) View.VISIBLE else View.GONE
        mBoostViewsText.visibility = if (views.size == 0) View.GONE else View.VISIBLE

        val id = activationId
        if (id != null) {
            // Called every second by the ticker. If BoostTimer returns 4 and 7, the label reads
            // "04:07".
            val (minutes, seconds) = BoostTimer.remainingTime(id)
            val timeText = String.format("%02d:%02d", minutes, seconds)
            mBoostRemainingTime.text = timeText
            // Only 00:00 counts as finished. At that point the timer views are hidden and the
            // buy-or-go-again button takes their place.
            val done = minutes == 0 && seconds == 0
            mBoostFlashIcon.visibility = if (done) View.GONE else View.VISIBLE
            mBoostRemainingText.visibility = if (done) View.GONE else View.VISIBLE
            mBoostRemainingTextSpace.visibility = if (done) View.GONE else View.VISIBLE
            mBoostRemainingTime.visibility = if (done) View.GONE else View.VISIBLE
            mBoostViewsBuyOrGoAgainButton.visibility = if (done) View.VISIBLE else View.GONE
            mBoostViewsBuyOrGoAgainSpace.visibility = if (done) View.VISIBLE else View.GONE
        } else {
            mBoostFlashIcon.visibility = View.GONE
            mBoostRemainingText.visibility = View.GONE
            mBoostRemainingTextSpace.visibility = View.GONE
            mBoostRemainingTime.visibility = View.GONE
            mBoostViewsBuyOrGoAgainButton.visibility = View.GONE
            mBoostViewsBuyOrGoAgainSpace.visibility = View.GONE
            mBoostFlashIcon.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(topSpotImpressionsResponseEvent: TopSpotImpressionsResponseEvent) {
        showProgress(false)
        if (topSpotImpressionsResponseEvent.isSuccess) {
            val topSpotImpressions = topSpotImpressionsResponseEvent.topSpotImpressions
            if (topSpotImpressions != null) {
                // A reply without a cursor keeps the previous one, so the next poll still pages
                // from the last known position.
                if (topSpotImpressions.cursor != null) {
                    cursor = topSpotImpressions.cursor
                }
                val payload = topSpotImpressionsResponseEvent.request
                if (payload is TopSpotImpressionsRequestEvent) {
                    val items = topSpotImpressions.impressions
                    if (items != null) {
                        // Items from a request with no filter replace the stored list; items from
                        // a filtered request are appended to it.
                        applyViews(items, payload.filter == null)
                    }
                }
            }
        }
    }

    private fun applyViews(items: List<TopSpotImpressionItem>, reset: Boolean) {
        showProgress(false)
        if (reset) {
            views.clear()
        }
        views.addAll(items)
        // New items are appended before this pass, and the first item seen for each id is the one
        // kept, so an item already stored wins over a later copy with the same id.
        val seen = HashSet<Any?>()
        val filteredList = views.filterTo(ArrayList()) { seen.add(it.id) }
        if (filteredList.size != views.size) {
            AppLogger.debug(TAG, "updateBoostResultsData - duplicate items removed - " + views.size + " to " + filteredList.size)
            views.clear()
            views.addAll(filteredList)
        }

        if (views.size > 1) {
            // The sort runs ascending by viewedAt, and the reverse below turns it into newest
            // first. compareValues puts null timestamps first, so after the reverse they end up
            // last.
            Collections.sort(views, ItemComparator<TopSpotImpressionItem>())
        }

        // Descending order
        views.reverse()
        mBoostViewsText.text = resources.getQuantityString(R.plurals.views, views.size, views.size)

        mBoostViewsNoViewsLayout.visibility = if (views.size == 0) View.VISIBLE else View.GONE
        mRecyclerView.visibility = if (views.size == 0) View.GONE else View.VISIBLE

        updateBoostUi()

        // Fresh data reaches the grid right away only when the user is at the top; otherwise it
        // waits in `views` and the load-more button appears.
        if (atTop) {
            syncDisplayedViews()
        } else {
            updateLoadMoreButton()
        }
    }

    private fun syncDisplayedViews() {
        // The adapter is refreshed only when the two lists differ in size. The load-more button
        // state is updated either way.
        if (displayedViews.size != views.size) {
            displayedViews.clear()
            displayedViews.addAll(views)
            adapter?.setItems(displayedViews)
            adapter?.notifyDataSetChanged()
        }
        updateLoadMoreButton()
    }


    @OnClick(R.id.boost_no_views_button)
    fun onBoostNoViewsButtonClicked() {
        val intent = Intent().apply {
            setClass(this@BoostResultsActivity, LandingActivity::class.java)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        val bundle = Bundle()
        // Tells LandingActivity it was opened from inside the app. SINGLE_TOP reuses that activity
        // if it is already at the top of the stack.
        bundle.putBoolean("LAUNCHED_INTERNALLY", true)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    @OnClick(R.id.boost_load_more_views_button)
    fun onBoostLoadMoreViewsClicked() {
        // The 100 ms delay gives the scroll a chance to happen before the held-back items are
        // copied in and the top flag is set directly.
        mRecyclerView.scrollToPosition(0)
        handler.postDelayed({
            atTop = true
            syncDisplayedViews()
        }, 100)
    }

    @OnClick(R.id.boost_views_buy_or_go_again_button)
    fun onBoostViewsBuyOrGoAgainButtonClicked() {
        AnalyticsTracker2.trackClick("_BOOST_RESULTSPAGE_BOOSTCTA_CLICKED")
        // Clearing the activation id hides the timer and the button straight away, until a later
        // status reply sets a new id.
        activationId = null
        updateBoostUi()
        val status = topSpotStatus
        if (status != null) {
            // With any credits left, a new boost is started directly; with none, the purchase
            // screen opens, told whether the last activation was free (false when there is none).
            if (status.availableCount + status.bonusCount > 0) {
                EventBus.getDefault().post(TopSpotStartRequestEvent())
            } else {
                TopSpotPurchaseView.start(this, status.mostRecentActivation?.isFree ?: false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(responseEvent: TopSpotStartResponseEvent) {
        val result = responseEvent.topSpot
        if (responseEvent.isSuccess && result != null) {
            val now = result.mostRecentActivation
            // Only an active new activation triggers a status refresh and a clean slate. A failed
            // or inactive start leaves the screen as it is.
            if (now.isActive) {
                EventBus.getDefault().post(TopSpotStatusRequestEvent())
                resetViews()
            }
        }
    }

    private fun resetViews() {
        // Clears the stored list and the cursor, so the poll that startPolling runs at once asks
        // for impressions without a cursor.
        views.clear()
        mBoostViewsText.text = resources.getQuantityString(R.plurals.views, views.size, views.size)
        mBoostViewsNoViewsLayout.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
        displayedViews.clear()
        displayedViews.addAll(views)
        adapter?.setItems(displayedViews)
        adapter?.notifyDataSetChanged()
        updateBoostUi()
        mBoostLoadMoreViewsButton.visibility = View.GONE
        cursor = null
        handler.removeCallbacksAndMessages(null)
        startPolling()
    }

    private fun request() {
        // Without a cursor the request has no arguments; with one it passes the cursor so the
        // reply continues from that point.
        if (cursor != null) {
            EventBus.getDefault().post(TopSpotImpressionsRequestEvent(cursor))
        } else {
            EventBus.getDefault().post(TopSpotImpressionsRequestEvent())
        }
    }

    private fun updateLoadMoreButton() {
        // The button shows only when the user is scrolled away and the grid holds a different
        // number of items than have been received.
        val hasMoreViews = !atTop && displayedViews.size != views.size
        mBoostLoadMoreViewsButton.visibility = if (hasMoreViews) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // After handling home through navigateBack, the base class still gets the item, and its
        // result is returned for every item.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        navigateBack()
    }

    /**
     * The type parameter is only nominal: both arguments are cast to TopSpotImpressionItem and
     * compared by viewedAt, so any other element type fails the cast.
     */
    class ItemComparator<T> : Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            return compareValues(((item1 as TopSpotImpressionItem).viewedAt as Comparable<*>?), ((item2 as TopSpotImpressionItem).viewedAt as Comparable<*>?))
        }
    }

    companion object {
        private val TAG = BoostResultsActivity::class.java.simpleName
    }
}
