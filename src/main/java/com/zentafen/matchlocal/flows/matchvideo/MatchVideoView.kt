/*
 * A frame layout that, once bindItems is called, inflates its video list layout into itself and
 * fills a title, a description and a horizontal list from a list of video items. The constructors
 * do not inflate anything, so the bound views exist only after bindItems. The title and
 * description both come from the first item, and the whole list goes to the adapter.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem

class MatchVideoView : FrameLayout {

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.description)
    lateinit var description: TextView

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun inflateLayout(context: Context) {
        // View.inflate with this frame as root attaches the layout here and returns the frame, so
        // ButterKnife fills the lateinit view fields from it.
        ButterKnife.bind(View.inflate(context, R.layout.match_video, this))
    }

    /**
     * Must run before any bound field is read. A non-null list must hold at least one item,
     * because populate reads index 0.
     */
    fun bindItems(list: ArrayList<MatchVideoItem>?, isViewAll: Boolean) {
        inflateLayout(context)
        populate(list, isViewAll)
    }

    private fun populate(list: ArrayList<MatchVideoItem>?, isViewAll: Boolean) {
        // A null list leaves the views empty and the list without an adapter.
        if (list != null) {
            description.text = list[0].description
            title.text = list[0].title
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = MatchVideoAdapter(context, list, isViewAll)
        }
    }
}
