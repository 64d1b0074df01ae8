/*
 * Lets the user pick bucket-list items, grouped by category in an expandable list, and saves the
 * chosen ids as one self attribute. onCreate builds the list from BucketListDataUtils and posts a
 * request for the user's stored attributes. The reply arrives in onMessageEvent and overwrites
 * each item's selected flag. The flag lives on the items themselves, in the map shared with
 * BucketListAdapter, so taps, loaded answers and saving all read and write the same objects.
 * Saving posts the collected ids and closes the screen, while back closes it without saving.
 */
package com.zentafen.matchlocal.flows.bucketlist

import android.os.Bundle
import android.view.MenuItem
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.response.SelfAttributesResponse
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.events.BucketListSavedEvent
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent
import com.zentafen.matchlocal.events.SelfAttributesRequestEvent
import com.zentafen.matchlocal.events.SelfAttributesResponseEvent
import com.zentafen.matchlocal.preferences.UserPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BucketListActivity : BaseActivity() {

    companion object {
        private val TAG = BucketListActivity::class.java.simpleName
    }

    @BindView(R.id.expandableListView)
    internal lateinit var mExpandableListView: ExpandableListView

    @BindView(R.id.match_toolbar)
    internal lateinit var mMatchToolbar: Toolbar

    private lateinit var mBucketListExpandableListAdapter: BucketListAdapter
    private lateinit var mBucketListCategoryTitles: List<String>
    /**
     * Maps each category title to its items. Key insertion order sets both the group order shown
     * and the order in which ids are collected.
     */
    private lateinit var mBucketListHashMap: LinkedHashMap<String, List<BucketListItem>>

    /**
     * Walks the categories in title order and keeps the ids of selected items, so the result is
     * grouped by category. An id listed under two categories is added twice, and a title missing
     * from the map adds nothing.
     */
    private fun collectSelectedIds(): ArrayList<Int> {
        val selectedIds = arrayListOf<Int>()
        mBucketListCategoryTitles.forEach { category ->
            mBucketListHashMap[category]?.filter { it.isSelected }?.forEach { selectedIds.add(it.id) }
        }
        return selectedIds
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLayout(R.layout.activity_bucket_list)
        bindViews()

        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = getString(R.string.title_activity_bucket_list)

        // The header is added before setAdapter because older list views accept headers only
        // before an adapter is set. Passing false as the last argument makes taps on the header
        // not selectable.
        val headerView = layoutInflater.inflate(
                R.layout.bucket_list_header, mExpandableListView, false
        )
        mExpandableListView.addHeaderView(headerView, null, false)

        mBucketListHashMap = BucketListDataUtils.bucketListByCategory
        // The titles list is a copy of the keys and is used to turn a group position into a map
        // key.
        mBucketListCategoryTitles = ArrayList(mBucketListHashMap.keys)

        mBucketListExpandableListAdapter = BucketListAdapter(this, mBucketListCategoryTitles, mBucketListHashMap)
        mExpandableListView.setAdapter(mBucketListExpandableListAdapter)

        // A tap flips the tapped item's flag and redraws the list. Returning false reports the
        // click as not handled, which leaves the list's default response in place.
        mExpandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val title = mBucketListCategoryTitles[groupPosition]
            val item = mBucketListHashMap[title]?.get(childPosition)
            item?.let { it.isSelected = !it.isSelected }
            mBucketListExpandableListAdapter.notifyDataSetChanged()
            false
        }

        // listens before it asks: the reply may come before onStart, where the base starts listening
        eventBus.register(this)
        // The request carries the current user id and the bucket-list attribute id, which
        // onMessageEvent uses again to pick the matching entry from the reply.
        EventBus.getDefault().post(SelfAttributesRequestEvent(UserSession.getUserId(), BucketListDataUtils.attributeId))
        AnalyticsTracker2.trackEvent("_BLFfeaturepage_Viewed")
    }

    /**
     * Replaces every item's flag instead of adding to it. With answerIds [3, 7], items 3 and 7
     * become selected and all others are cleared, including any taps made before the reply
     * arrived.
     */
    private fun updateSelections(selectedIds: List<Int>) {
        mBucketListCategoryTitles.forEach { category ->
            mBucketListHashMap[category]?.forEach { it.isSelected = selectedIds.contains(it.id) }
        }
        mBucketListExpandableListAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // onBackPressed records the event and closes the screen, so the up arrow and
                // system back behave the same; super still runs afterwards.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        AnalyticsTracker2.trackClick("_BLFfeaturepage_ClickedBack")
        closeScreen()
    }

    @OnClick
    fun onSaveClicked() {
        AnalyticsTracker2.trackClick("_BLFfeaturepage_ClickedSave")
        saveSelections()
        closeScreen()
    }

    private fun saveSelections() {
        val selectedIds = collectSelectedIds()
        EventBus.getDefault().post(PostSelfAttributesRequestEvent(BucketListDataUtils.attributeId, selectedIds))
        // Only the first save sets the preference and posts a sticky BucketListSavedEvent, which
        // subscribers that register later still receive. Every later save shows a toast instead.
        if (UserPreferences.isBucketListSaved()) {
            Toast.makeText(this,getString(R.string.blf_done_toast_message),Toast.LENGTH_SHORT).show()
        } else {
            UserPreferences.setBucketListSaved()
            EventBus.getDefault().postSticky(BucketListSavedEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelfAttributesResponseEvent?) {
        if (event != null) {
            // The cast throws if the event's result is of any other type.
            val result = event.getResult() as SelfAttributesResponse
            // Only the entry for the bucket-list attribute is applied. If the reply lacks it, the
            // current selections stay as they are.
            result.items.filter { it.id == BucketListDataUtils.attributeId }
                    .forEach { attribute -> updateSelections(attribute.answerIds) }
        }
    }
}
