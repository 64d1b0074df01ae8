/*
 * Shows one match video, choosing a locked or a playable fragment from the launch extras. The view
 * model can later publish a new item, which swaps in a playable fragment. start() packs the item
 * and a "locked" flag into the extras, and onCreate reads them back. matchVideoItem is kept
 * current by the observer and read in onResume. There, a sticky expired-session event is consumed:
 * it is replaced, then the view model is told the current video id or the activity finishes.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.events.SessionStateEvent
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class MatchVideoHomeActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var matchVideoViewModel: MatchVideoViewModel
    private lateinit var matchVideoItem: MatchVideoItem


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matchvideo_home)
        // The !! throws if the activity was launched without extras. start() supplies both keys.
        matchVideoItem = intent.extras!!.getSerializable("VideoItem") as MatchVideoItem
        // For example, an item with isAvailable false gets locked = true in start() and opens
        // LockedMatchVideoFragment.
        val fragment: BaseFragment = if (intent.extras!!.getBoolean("locked")) {
            LockedMatchVideoFragment.newInstance(matchVideoItem)
        } else {
            MatchVideoFragment.newInstance(matchVideoItem)
        }
        addFragment(fragment)
        matchVideoViewModel = ViewModelProvider(this, viewModelFactory)[MatchVideoViewModel::class.java]
        matchVideoViewModel.load()
        matchVideoViewModel.videoItem.observe(this, Observer {
            // Null emissions are ignored, so the current item and fragment stay in place.
            if (it != null) {
                matchVideoItem = it
                addFragment(MatchVideoFragment.newInstance(matchVideoItem))
                matchVideoViewModel.load()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val sessionStateEvent = EventBus.getDefault().getStickyEvent(SessionStateEvent::class.java)
        if (sessionStateEvent?.isExpired == true) {
            // EventBus keeps one sticky event per type, so this replaces the expired one. A later
            // onResume repeats this only if that new event is expired too.
            EventBus.getDefault().postSticky(SessionStateEvent(false))
            // A null videoId maps to -1 and leads to finish(). An id of 0 still counts as valid
            // and goes to setPosition.
            val videoId = matchVideoItem.videoId ?: -1
            if (videoId >= 0) {
                matchVideoViewModel.setPosition(videoId)
            } else {
                finish()
            }
        }
    }

    private fun addFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment, fragment)
        transaction.commit()
    }

    companion object {
        fun start(context: Context, videoItem: MatchVideoItem) {
            val bundle = Bundle()
            bundle.putSerializable("VideoItem", videoItem)
            bundle.putBoolean("locked", !videoItem.isAvailable)
            val intent = Intent(context, MatchVideoHomeActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }
}
