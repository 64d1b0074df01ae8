package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import com.zentafen.matchlocal.data.session.UserSession
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.util.PreferenceStore
import com.zentafen.matchlocal.flows.chooseorlose.LikesReceivedActions
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.data.LikesYouStackLoader
import com.zentafen.matchlocal.flows.landing.ConnectionsCountRepository
import com.zentafen.matchlocal.flows.messaging.model.ConversationParams
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.user.session.UserSession
import com.zentafen.matchlocal.util.BackgroundTasks
import com.zentafen.matchlocal.util.CleanupHelper
import com.zentafen.matchlocal.util.ProfileViewTracker
import com.zentafen.matchlocal.util.SuperLikeHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_likes_you_stack.*

class LikesYouStackActivity : AppCompatActivity(), LikesYouStackCallbacks {

    @Inject
    lateinit var superLikesHelper: SuperLikeHelper
    @Inject
    lateinit var sharedPreferenceHelper: PreferenceStore
    @Inject
    lateinit var connectionsCountRepository: ConnectionsCountRepository


    private lateinit var likesReceivedDao: LikesDao
    private var likes: List<LikesReceivedItem> = ArrayList()
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_likes_you_stack)
        LikesYouStackLoader.load()
        val selectedProfileId = intent.getStringExtra("KEY_SELECTED_PROFILE_ID") ?: run {
            finish()
            return
        }
        val application = application
        likesReceivedDao = LikesDatabase.getDatabase(application).likesReceivedDao
        BackgroundTasks.execute {
            val filteredLikes = likesReceivedDao.getAll()
            val likes = ArrayList<LikesReceivedItem>()
            var startAppending = false

            // Start at the selected profile and keep the unhandled, visible likes from there on
            for (like in filteredLikes) {
                if (!startAppending && like.profileId == selectedProfileId) {
                    startAppending = true
                }

                if (startAppending && !like.isHandled && like.isVisible) {
                    likes.add(like)
                }
            }
            handler.post {
                this.likes = likes
                likesYouStackViewPager.adapter = LikesYouProfileAdapter(supportFragmentManager, likes)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CleanupHelper.flush()
    }

    override fun onMessage(likesReceivedItem: LikesReceivedItem) {
        if (UserSession.isSubscriber()) {
            MessagesActivity.start(this, ChatUser.fromUserId(likesReceivedItem.userId))
        } else {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
    }

    override fun onLike(likesReceivedItem: LikesReceivedItem) {
        LikesReceivedActions.like(likesReceivedItem, likesReceivedDao, true, connectionsCountRepository)
        showNextProfile()
    }

    override fun onPass(likesReceivedItem: LikesReceivedItem) {
        LikesReceivedActions.pass(likesReceivedItem, likesReceivedDao, true)
    }

    override fun onSuperLike(likesReceivedItem: LikesReceivedItem) {
        superLikesHelper.use()
        val preferenceStore = PreferenceStore.getInstance(this)
        val superLikesRemaining = preferenceStore.getInt("superlike_count", 0)
        val currentPosition = likesYouStackViewPager.currentItem
        val currentFragment = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.likesYouStackViewPager}:${currentPosition}") as LikesYouProfileFragment
        if (superLikesRemaining > 0) {
            LikesReceivedActions.superLike(likesReceivedItem, likesReceivedDao, superLikesHelper)
            preferenceStore.putInt("superlike_count", superLikesRemaining - 1)
            sharedPreferenceHelper.putBoolean("show_superlike_count", true)
            currentFragment.refresh(true)
        } else {
            currentFragment.showNoSuperLikesLeft()
        }
    }

    override fun onSkip(likesReceivedItem: LikesReceivedItem) {
        showNextProfile()
    }

    override fun showNextProfile() {
        val adapter = likesYouStackViewPager.adapter
        if (adapter != null && likesYouStackViewPager.currentItem < adapter.count - 1) {
            likesYouStackViewPager.currentItem = likesYouStackViewPager.currentItem + 1
        } else {
            finish()
        }
    }

    override fun onSave(likesReceivedItem: LikesReceivedItem) {
        BackgroundTasks.execute {
            likesReceivedItem.isSaved = true
            likesReceivedDao.save(likesReceivedItem)
        }
    }

    override fun onPause() {
        super.onPause()
        val currentIndex = likesYouStackViewPager.currentItem

        if (currentIndex >= 0 && currentIndex < likes.size) {
            val currentProfile = likes[likesYouStackViewPager.currentItem]
            ProfileViewTracker.trackView(currentProfile.profileId)
        }
    }

    companion object {
    }
}
