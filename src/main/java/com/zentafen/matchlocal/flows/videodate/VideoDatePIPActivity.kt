/*
 * Once the window has left picture-in-picture mode, finishing this activity starts a new activity
 * stack: the landing screen, with the payload user's messaging thread on top when a user is
 * present.
 */
package com.zentafen.matchlocal.flows.videodate

import android.app.TaskStackBuilder
import android.content.res.Configuration
import com.zentafen.matchlocal.flows.landing.LandingActivity
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity

class VideoDatePIPActivity : VideoDatePipBaseActivity() {

  // Set once picture-in-picture mode is left; finishing then reopens the landing and chat screens
  private var shouldRedirectOnFinish = false

  override fun finish() {
    super.finish()
    // This runs after super.finish. A missing payload or user still opens the landing screen.
    if (shouldRedirectOnFinish) {
      val videoDateArgs = intent
        ?.getSerializableExtra("KEY_PAYLOAD") as? VideoDateHeadsUpArgs
      val user = videoDateArgs?.user
      TaskStackBuilder.create(this)
        .apply {
          addNextIntent(LandingActivity.createIntent(this@VideoDatePIPActivity))
          if (user != null) {
            addNextIntent(MessagingThreadActivity.createIntent(this@VideoDatePIPActivity, user))
          }
        }.startActivities()
    }
  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

    if (!isInPictureInPictureMode) {
      // Nothing resets this flag, so after the first exit from picture-in-picture, every later
      // finish redirects.
      shouldRedirectOnFinish = true
    }
  }

}
