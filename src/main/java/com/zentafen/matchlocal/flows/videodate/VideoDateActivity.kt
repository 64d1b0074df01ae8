/*
 * Hosts the video date flow: it reads a heads-up payload from the launch intent and passes it to a
 * secondary view model, whose navigation effects rebuild the nav graph so it starts at the
 * permissions or call screen. A second view model asks for picture-in-picture entry, which this
 * activity performs at a 2:3 ratio, and it reports failures back. Destination changes switch the
 * system UI between immersive, stable and the flags saved at creation. The companion launcher
 * opens VideoDatePIPActivity instead when the device allows picture-in-picture.
 */
package com.zentafen.matchlocal.flows.videodate

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Rational
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.zentafen.matchlocal.events.ApiServerErrorEvent
import com.zentafen.matchlocal.flows.videodate.call.Analytics
import com.zentafen.matchlocal.flows.videodate.call.VideoDateCallArgs
import com.zentafen.matchlocal.flows.videodate.permissions.VideoDatePermissionsArgs
import com.zentafen.matchlocal.pushnotifications.DismissVibeCheckNotificationReceiver
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.databinding.VideoDateBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

open class VideoDateActivity : VideoDateBaseActivity() {
  private val videoDateViewModel by viewModels<VideoDateViewModel>()
  private val secondaryViewModel by viewModels<VideoDateSecondaryViewModel>()
  /**
   * Created without locking on first access, which is the setContentView call in onCreate.
   */
  private val binding: VideoDateBinding by lazy(LazyThreadSafetyMode.NONE) {
    VideoDateBinding.inflate(layoutInflater)
  }

  @Inject
  lateinit var videoDateOngoingCallHelper: VideoDateOngoingCallHelper

  /**
   * System UI flags as they were before setContentView; restoreStatusBar writes them back.
   */
  private var savedSystemUiVisibility = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    // Without a payload there is nothing to show, so the activity closes right after super.onCreate
    // and before registering on the event bus.
    val videoDateHeadsUpArgs = intent?.getSerializableExtra("KEY_PAYLOAD") as? VideoDateHeadsUpArgs
    if (videoDateHeadsUpArgs == null) {
      super.onCreate(savedInstanceState)
      finish()
      return
    }
    // The analytics user is set before super.onCreate, so it is already in place while the base
    // activity is being created.
    Analytics.setUser(videoDateHeadsUpArgs.user)
    super.onCreate(savedInstanceState)
    EventBus.getDefault().register(this)

    savedSystemUiVisibility = window.decorView.systemUiVisibility
    setContentView(binding.root)
    secondaryViewModel.getViewEffects().observe(
        this,
        Observer {
          when (it) {
            is VideoDateViewEffect.Navigation.Permissions -> openPermissionsFlow(it)
            is VideoDateViewEffect.Navigation.Call -> openVideoCallFlow(it)
          }
        }
    )
    // When canEnterPip is false, nothing happens and nothing is reported. Only an exception from
    // the check or from entering the mode calls onPipEntryFailed.
    videoDateViewModel.getPipEntryRequests().observe(this, Observer {
      try {
        if (PipHelper.canEnterPip(this)) {
          val builder = PictureInPictureParams.Builder()
          val pipParams = builder.setAspectRatio(Rational(2, 3)).build()
          enterPictureInPictureMode(pipParams)
        }
      } catch (ex: Exception) {
        videoDateViewModel.onPipEntryFailed()
      }
    })
    // Called here and again in onDestroy, so the notification is cleared both when the date opens
    // and when it closes.
    dismissVibeCheckNotification()
    secondaryViewModel.setPayload(videoDateHeadsUpArgs)
    videoDateOngoingCallHelper.setActive(true)
  }

  override fun onDestroy() {
    dismissVibeCheckNotification()
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // A new payload replaces the current one on the running instance. An intent without a payload
    // closes the activity.
    val videoDateHeadsUpArgs = intent.getSerializableExtra("KEY_PAYLOAD") as? VideoDateHeadsUpArgs
    if (videoDateHeadsUpArgs == null) {
      finish()
      return
    }
    secondaryViewModel.setPayload(videoDateHeadsUpArgs)
  }

  private fun dismissVibeCheckNotification() {
    sendBroadcast(Intent(this, DismissVibeCheckNotificationReceiver::class.java))
  }

  override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    // This only asks the view model. The actual entry comes back through the getPipEntryRequests
    // observer in onCreate.
    if (videoDateViewModel.isCallActive()) {
      videoDateViewModel.enterPip()
    }
  }

  private fun openVideoCallFlow(viewEffect: VideoDateViewEffect.Navigation.Call) {
    val bundle = VideoDateCallArgs.Builder()
        .setCallId(viewEffect.callId)
        .setUser(viewEffect.user)
        .setPayload(viewEffect.payload)
        .build()
        .toBundle()

    navigateTo(viewEffect.destinationId, bundle)
  }

  private fun openPermissionsFlow(viewEffect: VideoDateViewEffect.Navigation.Permissions) {
    val bundle = VideoDatePermissionsArgs.Builder()
        .setFlag(viewEffect.flag)
        .setUser(viewEffect.user)
        .build()
        .toBundle()

    navigateTo(viewEffect.destinationId, bundle)
  }

  private fun setSystemUiHidden(isHidden: Boolean) {
    // The status bar is transparent in both modes. Hidden mode adds sticky immersive and hides the
    // navigation bar; otherwise only the stable and fullscreen layout flags remain, so content
    // still draws under the status bar.
    window.statusBarColor = Color.TRANSPARENT

    val immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    val disabledFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    window.decorView.systemUiVisibility = if (isHidden) immersiveFlags else disabledFlags
  }

  private fun navigateTo(
    startDestinationId: Int,
    extras: Bundle
  ) {
    // The layout must contain a NavHostFragment with this id, or the cast throws.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController

    val navGraph = navController.navInflater.inflate(R.xml.videodate_nav_graph)
    // Choosing the start destination per effect lets one graph open at either permissions or the
    // call, and the extras become that destination's arguments.
    navGraph.setStartDestination(startDestinationId)
    navController.setGraph(navGraph, extras)
    // A destination not listed here leaves the system UI as it is.
    navController.addOnDestinationChangedListener { _, destination, _ ->
      when (destination.id) {
        R.id.video_date_call -> setSystemUiHidden(true)
        R.id.video_date_permissions -> setSystemUiHidden(false)
        R.id.video_date_feedback, R.id.video_date_report -> scheduleStatusBarReset()
      }
    }
  }

  private fun scheduleStatusBarReset() {
    // Waits the platform's medium animation duration before restoring the status bar.
    val duration = this.resources.getInteger(android.R.integer.config_mediumAnimTime)
    // Handler() binds to the calling thread's looper, which here is the main thread of the
    // destination listener.
    Handler().postDelayed({ restoreStatusBar() }, duration.toLong())
  }

  private fun restoreStatusBar() {
    // Undoes both things setSystemUiHidden changes: the transparent color and the visibility
    // flags.
    window.statusBarColor = Color.WHITE

    window.decorView.systemUiVisibility = savedSystemUiVisibility
  }

  companion object Launcher {
    private val TAG: String = VideoDateActivity::class.java.simpleName

    fun start(activity: Activity, payload: VideoDateHeadsUpArgs) {
      // Result code 100 is what the calling activity receives in onActivityResult.
      activity.startActivityForResult(
          createIntent(activity, payload),
          100
      )
    }

    fun createIntent(context: Context, payload: VideoDateHeadsUpArgs): Intent {
      val intent = when {
        // The choice depends on PipHelper when the intent is built; both targets read the same
        // KEY_PAYLOAD extra.
        PipHelper.canEnterPip(context) -> Intent(context, VideoDatePIPActivity::class.java)
        else -> Intent(context, VideoDateActivity::class.java)
      }
      return intent.putExtra("KEY_PAYLOAD", payload)
    }
  }

  /**
   * Delivered on the main thread only while registered, that is from an onCreate that had a
   * payload until onDestroy.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onApiServerErrorEvent(event: ApiServerErrorEvent) {
    ApiErrorHandler.handle(this, event)
  }
}
