/*
 * Fills two grids from the database, then refreshes them from the server. On view creation it
 * reads both tables on one background thread and posts the handles to the main thread; it also
 * requests both like lists, and each usable reply replaces its table inside one transaction and
 * triggers another read. Failed replies, or ones without a list, leave the stored rows showing.
 * The executor is shut down with the fragment, and replies arriving after that are dropped.
 */
package com.zentafen.matchlocal.flows.mutuallikes

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.response.NotiLikesListResponse
import com.zentafen.android.networklib.model.response.NotiLikesSentListResponse
import com.zentafen.matchlocal.flows.landing.NavigationEvent
import com.zentafen.matchlocal.flows.landing.NavigationEventHandler
import com.zentafen.matchlocal.flows.mutuallikes.db.MutualLikesDatabase
import com.zentafen.matchlocal.flows.mutuallikes.db.MutualLikesYouDatabaseItem
import com.zentafen.matchlocal.flows.mutuallikes.db.MutualYouLikeDatabaseItem
import com.zentafen.matchlocal.flows.mutuallikes.likesyou.grid.MutualLikesYouLayoutManager
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Likes tab of the mutual inbox (written from LazyLoadLikesFragment): two pages, the members who
 * liked the member and those the member liked. Each page shows what MutualLikesDatabase keeps, and
 * the server's lists replace what is kept when they come in. "LIKES_YOU" goes to the first page.
 */
class MutualLikesFragment : Fragment(), NavigationEventHandler {

    /**
     * Every database task runs on this one thread in submission order, so a replace and the read
     * after it cannot interleave with the other page's replace.
     */
    private val database = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Index 0 is the likes-you page and 1 the you-like page; the adapters are fragment fields kept
     * past onDestroyView, so a recreated pager shows the last names again.
     */
    private val pages = listOf(LikesPage(), LikesPage())
    private var viewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mutual_likes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.requireViewById<ViewPager>(R.id.mutualLikesViewPager)
        pager.adapter = PagesAdapter()
        view.requireViewById<TabLayout>(R.id.mutualLikesTabs).setupWithViewPager(pager)
        viewPager = pager

        val db = MutualLikesDatabase.getDatabase(requireContext())
        // Stored rows show before any reply arrives.
        database.execute { show(db) }
        val api = ApiClient.getInstance().connectionsApi
        api.getReceivedLikes(LIKES, 0, PAGE_SIZE).enqueue(object : Callback<NotiLikesListResponse> {
            override fun onResponse(call: Call<NotiLikesListResponse>, response: Response<NotiLikesListResponse>) {
                // An unsuccessful response, a missing body or missing items returns here and keeps
                // the stored rows; an empty list passes on and clears the table.
                val rows = response.body()?.items?.takeIf { response.isSuccessful }?.map { MutualLikesYouDatabaseItem.from(it) }
                    ?: return
                // After onDestroy the executor is shut down and execute would throw
                // RejectedExecutionException, so the reply is dropped instead.
                if (database.isShutdown) return
                database.execute {
                    // Delete and insert commit together, so a failing insert rolls back the delete
                    // and the old rows stay.
                    db.runInTransaction {
                        db.mutualLikesDao().deleteAll()
                        db.mutualLikesDao().insertAll(rows)
                    }
                    show(db)
                }
            }

            // A network failure is ignored; the page keeps what it last showed.
            override fun onFailure(call: Call<NotiLikesListResponse>, t: Throwable) {}
        })
        api.getSentLikes(LIKES, 0, PAGE_SIZE).enqueue(object : Callback<NotiLikesSentListResponse> {
            override fun onResponse(call: Call<NotiLikesSentListResponse>, response: Response<NotiLikesSentListResponse>) {
                val rows = response.body()?.items?.takeIf { response.isSuccessful }?.map { MutualYouLikeDatabaseItem.from(it) }
                    ?: return
                if (database.isShutdown) return
                database.execute {
                    db.runInTransaction {
                        db.mutualLikesSecondDao().deleteAll()
                        db.mutualLikesSecondDao().insertAll(rows)
                    }
                    show(db)
                }
            }

            override fun onFailure(call: Call<NotiLikesSentListResponse>, t: Throwable) {}
        })
    }

    /** Reads both tables (on the database thread) and hands the names to the pages. */
    private fun show(db: MutualLikesDatabase) {
        val likesYou = db.mutualLikesDao().likes().map { it.handle }
        // Handles in this table may be null; they show as empty text.
        val youLike = db.mutualLikesSecondDao().likes().map { it.handle ?: "" }
        // Adapters are changed on the main thread; both pages are refreshed together whichever
        // table changed.
        main.post {
            pages[0].submit(likesYou)
            pages[1].submit(youLike)
        }
    }

    override fun handleNavigationEvent(event: NavigationEvent) {
        val tab = event.tabIndex
        // -1 means the event names no tab; a tab arriving while no view exists is ignored because
        // viewPager is null.
        if (tab != -1) {
            viewPager?.currentItem = tab
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held; navigation events do nothing until a new view
        // is created.
        viewPager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets tasks already queued finish, so a pending replace still completes.
        database.shutdown()
    }

    private inner class PagesAdapter : PagerAdapter() {
        private val titles = intArrayOf(R.string.mutual_likes_you, R.string.mutual_you_like)

        override fun getCount() = pages.size

        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])

        override fun isViewFromObject(view: View, item: Any) = view === item

        /**
         * A new grid each time, wired to the kept LikesPage; the grid itself is returned as the
         * page key, which isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val grid = RecyclerView(container.context)
            grid.layoutManager = MutualLikesYouLayoutManager(container.context, SPAN_COUNT)
            grid.adapter = pages[position]
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /** One page's grid: a cell per member, showing the member's name. */
    private class LikesPage : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var names: List<String> = emptyList()

        fun submit(names: List<String>) {
            this.names = names
            // Redraws every cell, since the list is replaced whole.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mutual_like, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.requireViewById<TextView>(R.id.mutualLikeHandle).text = names[position]
        }

        override fun getItemCount() = names.size
    }

    private companion object {
        /** The server's type name of likes. */
        const val LIKES = "Interest"
        const val PAGE_SIZE = 50
        const val SPAN_COUNT = 2
    }
}
