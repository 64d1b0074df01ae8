/*
 * Shows a stack of received likes one page at a time, starting from the profile whose id arrives
 * in the intent. onCreate reads the stored likes on a background runner and keeps those from the
 * selected one onward that are neither mutual nor removed. It then posts that list back to the
 * main thread to build the pager adapter. Page callbacks send likes, passes and super likes to
 * ChooseOrLoseRepository with the shared dao, and onProfileAdvanced moves to the next page or
 * closes the screen after the last one.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import com.zentafen.matchlocal.data.session.UserSession
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseRepository
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
// [out: LikesYouStackLoader] import com.zentafen.matchlocal.flows.chooseorlose.likesyou.data.LikesYouStackLoader
// [out: ConnectionsCountRepository] import com.zentafen.matchlocal.flows.landing.ConnectionsCountRepository
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
// [out: CleanupHelper] import com.zentafen.matchlocal.util.CleanupHelper
// [out: ProfileViewTracker] import com.zentafen.matchlocal.util.ProfileViewTracker
import com.zentafen.matchlocal.util.SuperLikeHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import androidx.viewpager.widget.ViewPager

class LikesYouStackActivity : AppCompatActivity(), LikesYouProfileCallbacks {
    /**
     * The getter looks the pager up on every access, and requireViewById throws if the content
     * view lacks that id.
     */
    private val likesYouStackViewPager get() = requireViewById<ViewPager>(R.id.likesYouStackViewPager)

    @Inject
    lateinit var superLikesHelper: SuperLikeHelper
    @Inject
    lateinit var sharedPreferenceHelper: Preferences
// [out: ConnectionsCountRepository]     @Inject
// [out: ConnectionsCountRepository]     lateinit var connectionsCountRepository: ConnectionsCountRepository


    private lateinit var likesReceivedDao: LikesDao
    /**
     * The list stays empty until the background load posts its result, which is why onPause checks
     * bounds.
     */
    private var likes: List<LikesReceivedItem> = ArrayList()
    /**
     * Created on the thread that builds the activity, so posted blocks run on the main thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected helpers are ready before restored
        // fragments can call back into this activity.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_likes_you_stack)
// [out: LikesYouStackLoader]         LikesYouStackLoader.load()
        val selectedProfileId = intent.getStringExtra("KEY_SELECTED_PROFILE_ID") ?: run {
            // Without a selected id the screen closes before touching the database.
            finish()
            return
        }
        val application = application
        likesReceivedDao = LikesDatabase.getDatabase(application).likesReceivedDao
        BackgroundRunner.run {
            val filteredLikes = likesReceivedDao.getAll()
            val likes = ArrayList<LikesReceivedItem>()
            var startAppending = false

            // Start at the selected profile and keep the unhandled, visible likes from there on
            for (like in filteredLikes) {
                // Example: stored likes A, B, C, D with B selected and C mutual give pages B and
                // D. If no stored like has the id, the list is empty, and the selected like itself
                // is dropped if it is mutual or removed.
                if (!startAppending && like.userId == selectedProfileId) {
                    startAppending = true
                }

                if (startAppending && !like.isMutual && !like.removed) {
                    likes.add(like)
                }
            }
            // The list and adapter are set on the main thread because views must not be touched
            // from the background runner.
            handler.post {
                this.likes = likes
                likesYouStackViewPager.adapter = LikesProfilesPagerAdapter(supportFragmentManager, likes)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
// [out: CleanupHelper]         CleanupHelper.flush()
    }

    override fun onMessageClicked(likesReceivedItem: LikesReceivedItem) {
        if (UserSession.isSubscriber()) {
            MessagesActivity.start(this, ChatUser.fromUserId(likesReceivedItem.userId))
        } else {
            // Users who are not subscribers get the subscription screen instead of the chat.
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
    }

    override fun onLiked(likesReceivedItem: LikesReceivedItem) {
        ChooseOrLoseRepository.chooseItem(likesReceivedItem, likesReceivedDao)
        // After a like, the pager moves on the same way as after tapping next.
        onProfileAdvanced()
    }

    override fun onPassClicked(likesReceivedItem: LikesReceivedItem) {
        // A pass records the choice but does not change the page.
        ChooseOrLoseRepository.loseItem(likesReceivedItem, likesReceivedDao)
    }

    override fun onSuperLike(likesReceivedItem: LikesReceivedItem) {
        superLikesHelper.onSuperLikeTapped()
        val preferenceStore = Preferences.getInstance(this)
        // A missing count reads as 0, which is treated as no super likes left.
        val superLikesRemaining = preferenceStore.getInt("superlike_count", 0)
        val currentPosition = likesYouStackViewPager.currentItem
        // the pages come from a FragmentStatePagerAdapter, which tags none: it hands back the page it holds
        val currentFragment = likesYouStackViewPager.adapter!!.instantiateItem(likesYouStackViewPager, currentPosition) as LikesYouProfileFragment
        // Example: with a count of 3 the super like is sent, 2 is stored and the page refreshes.
        // With 0 nothing is sent and the page shows the none-left state. onSuperLikeTapped runs in
        // both cases.
        if (superLikesRemaining > 0) {
            ChooseOrLoseRepository.superLike(likesReceivedItem, likesReceivedDao, superLikesHelper)
            preferenceStore.putInt("superlike_count", superLikesRemaining - 1)
            sharedPreferenceHelper.putBoolean("show_superlike_count", true)
            currentFragment.refresh(true)
        } else {
            currentFragment.showNoSuperLikesLeft()
        }
    }

    override fun onMessageSent(likesReceivedItem: LikesReceivedItem) {
        // the like went to the server through onLiked; the page posts the message itself
    }

    override fun onNextProfileClicked(likesReceivedItem: LikesReceivedItem) {
        onProfileAdvanced()
    }

    override fun onProfileAdvanced() {
        val adapter = likesYouStackViewPager.adapter
        // Example: with 5 pages, current page 3 moves to 4, while page 4 closes the screen. A null
        // adapter, before the load posts, also closes it.
        if (adapter != null && likesYouStackViewPager.currentItem < adapter.count - 1) {
            likesYouStackViewPager.currentItem = likesYouStackViewPager.currentItem + 1
        } else {
            finish()
        }
    }

// [out: LikesReceivedItem.isSaved]     override fun onSave(likesReceivedItem: LikesReceivedItem) {
// [out: LikesReceivedItem.isSaved]         BackgroundTasks.execute {
// [out: LikesReceivedItem.isSaved]             likesReceivedItem.isSaved = true
// [out: LikesReceivedItem.isSaved]             likesReceivedDao.save(likesReceivedItem)
// [out: LikesReceivedItem.isSaved]         }
// [out: LikesReceivedItem.isSaved]     }

    override fun onPause() {
        super.onPause()
        val currentIndex = likesYouStackViewPager.currentItem

        // The current profile is read only when the loaded list covers the pager's index. Before
        // the load finishes, the list is empty and index 0 is out of range.
        if (currentIndex >= 0 && currentIndex < likes.size) {
            val currentProfile = likes[likesYouStackViewPager.currentItem]
// [out: ProfileViewTracker]             ProfileViewTracker.trackView(currentProfile.userId)
        }
    }

    companion object {
    }
}
